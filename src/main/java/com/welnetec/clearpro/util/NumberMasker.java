package com.welnetec.clearpro.util;

import android.app.Activity;
import android.widget.Toast;

import com.longbo.wsclean.StringDecoder;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 号码掩码生成、验证
 */
public class NumberMasker {

    private String maskedResult = "";

    /**
     * 生成手机号码掩码
     *
     * @param num 手机号码
     * @param activity 当前上下文
     * @return 号码掩码
     * @throws PatternSyntaxException
     */
    public String maskPhone(String num, Activity activity) throws PatternSyntaxException {
        Pattern regex = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher = regex.matcher(num);
        if (matcher.matches()) {
            maskedResult = new StringBuilder(num).replace(3, 7, StringDecoder.decode("")).toString();
        } else {
            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            maskedResult = "";
        }
        return maskedResult;
    }

    /*
     * 取6位验证码
     */
    public static int randomSixDigitCode(){
        return (int)((new SecureRandom().nextDouble() * 9 + 1) * 100000);
    }


}
