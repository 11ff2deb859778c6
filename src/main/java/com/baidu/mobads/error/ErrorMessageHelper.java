/*
 * Formats ad error codes into log text and pulls error text out of event info maps.
 * genCompleteErrorMessage splits an XAdErrorCode into its numeric code and message and passes
 * them, with extra text, to buildMessage. Both printErrorMessage overloads log the built text at
 * error level through the injected logger.
 */
package com.baidu.mobads.error;

import android.text.TextUtils;

import com.baidu.mobads.interfaces.error.IXAdErrorCode;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

public class ErrorMessageHelper implements IXAdErrorCode {
    protected final IXAdLogger logger;

    public ErrorMessageHelper(IXAdLogger logger) {
        this.logger = logger;
    }

    @Override
    public void printErrorMessage(XAdErrorCode errCode, String info) {
        this.logger.e(this.genCompleteErrorMessage(errCode, info));
    }

    @Override
    public void printErrorMessage(String errCode, String errMessage, String errExtend) {
        this.logger.e(this.buildMessage(errCode, errMessage, errExtend));
    }

    @Override
    public String genCompleteErrorMessage(XAdErrorCode errorCode, String errExtend) {
        // A null error code yields "", so printErrorMessage logs an empty message rather than
        // throwing.
        return errorCode == null ? "" : this.buildMessage("" + errorCode.getCode(), errorCode.getMessage(), errExtend);
    }

    public String buildMessage(String errCode, String errMessage, String errExtend) {
        StringBuilder sb = new StringBuilder();
        // Each part is added, with its prefix and suffix, only when it is non-empty, so null or
        // empty parts are skipped and all-empty input gives "".
        if (!TextUtils.isEmpty(errCode)) {
            sb.append(StringDecoder.decode(""));
            sb.append(errCode);
            sb.append(StringDecoder.decode(""));
        }

        if (!TextUtils.isEmpty(errMessage)) {
            sb.append(StringDecoder.decode(""));
            sb.append(errMessage);
            sb.append(StringDecoder.decode(""));
        }

        if (!TextUtils.isEmpty(errExtend)) {
            sb.append(StringDecoder.decode(""));
            sb.append(errExtend);
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    @Override
    public String getMessage(Map<String, Object> info) {
        String message = "";
        if (info != null) {
            try {
                // The error-code key wins; the plain message key is read only when the error-code
                // key is absent.
                if (info.containsKey(StringDecoder.decode(""))) {
                    XAdErrorCode errorCode = (XAdErrorCode) info.get(StringDecoder.decode(""));
                    // Formatting goes through the facade's shared error-code instance, not this
                    // object.
                    message = XAdSDKFoundationFacade.getInstance().getErrorCode().genCompleteErrorMessage(errorCode, "");
                } else if (info.containsKey(StringDecoder.decode(""))) {
                    message = (String) info.get(StringDecoder.decode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "";
            }
        }

        // A null stored under the message key also comes back as "".
        return message == null ? "" : message;
    }
}
