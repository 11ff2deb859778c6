/*
 * Reply for the bottom tab data, which xUtils builds through JsonResponseParser. It holds a list
 * of entries, each with a tab id, a title, two image strings and two color strings. The status
 * accessors are re-declared here but behave exactly like the inherited ones.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能描述：底部数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanMainBottomInfo extends BaseResponseData {


    /**
     * Stays null until setApkList is called.
     */
    private List<ApkListBean> apkList;


    /**
     * This override and the three after it read and write the inherited statusText and status
     * fields directly and add no behavior. Those fields must therefore be visible from
     * BaseResponseData.
     */
    @Override
    public String getStatusText() {
        return statusText;
    }

    @Override
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    /**
     * Non-static inner class, so each entry is bound to an enclosing CleanMainBottomInfo. Image
     * and Color each come in a plain and a C-prefixed form, and this class attaches no rule to
     * choosing between them.
     */
    public class ApkListBean {

        private int TabID;
        private String Title;
        private String Image;
        private String CImage;
        private String Color;
        private String CColor;

        public int getTabID() {
            return TabID;
        }

        public void setTabID(int TabID) {
            this.TabID = TabID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getCImage() {
            return CImage;
        }

        public void setCImage(String CImage) {
            this.CImage = CImage;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getCColor() {
            return CColor;
        }

        public void setCColor(String CColor) {
            this.CColor = CColor;
        }
    }
}
