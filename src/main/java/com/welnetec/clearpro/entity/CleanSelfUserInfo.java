/*
 * Maps a user-profile reply. The xUtils HttpResponse annotation names JsonResponseParser as the
 * parser for this class, and the profile fields sit in a nested DetailBean returned by getDetail.
 * DetailBean only stores values: dates and times are kept as strings and not parsed here, and the
 * int fields read 0 when never set.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation ties this class to JsonResponseParser, so xUtils replies requested with this
 * class as the result type go through that parser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanSelfUserInfo extends BaseResponseData {


    /**
     * getDetail returns null when detail was never set.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }



    /**
     * DetailBean is an inner, non-static class, so each instance holds a reference to an enclosing
     * CleanSelfUserInfo. Code outside needs an outer instance to create one, and Java
     * serialization of a DetailBean also serializes the enclosing object through that hidden
     * reference.
     */
    public class DetailBean implements Serializable{
        /**
         * The fixed serialVersionUID keeps previously serialized data readable after changes to
         * the class, as long as the value stays 10. Changing it makes such data fail to
         * deserialize.
         */
        private static final long serialVersionUID =10L;

        /**
         * SoleID is declared apart from the other fields; its setter parameter differs in case, so
         * no this. prefix is needed.
         */
        private String SoleID;

        public String getSoleID() {
            return SoleID;
        }

        public void setSoleID(String soleID) {
            SoleID = soleID;
        }

        /**
         * String fields stay null and int fields stay 0 unless set, so 0 for ID, Age, Sex,
         * ChannelID or State can mean either a real value or no value.
         */
        private int ID;
        private String OpenId;
        private String Account;
        private String Phone;
        private String Pwd;
        private String NickName;
        /**
         * BirthDayDT and BirthDay are two separate strings; nothing here keeps them consistent or
         * checks a date format.
         */
        private String BirthDayDT;
        private String BirthDay;
        private int Age;
        private int Sex;
        private String Email;
        private String Province;
        private String City;
        private String Country;
        private String Address;
        private String HeadImg;
        private String Sign;
        private int ChannelID;
        private int RegSource;
        /**
         * RegDT, LastLoginDT, CreateDT and UpdateDT are kept as raw strings, so comparing or
         * sorting them needs parsing by the caller.
         */
        private String RegDT;
        private int LastLoginSys;
        private String LastLoginDT;
        /**
         * ActivityDays1 and ActivityDays2 are stored as given; nothing here relates them to each
         * other or to the date fields.
         */
        private int ActivityDays1;
        private int ActivityDays2;
        private int State;
        private String CreateDT;
        private String UpdateDT;
        private String CreateIP;
        private String RegIP;

        /**
         * Getters return the stored value or reference directly; nothing is copied or formatted.
         */
        public int getID() {
            return ID;
        }

        /**
         * The parameter has the same name as the field, so this. is required. Without it the
         * assignment would set the parameter to itself and leave the field unchanged. The other
         * DetailBean setters with matching names follow the same rule.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setPwd(String Pwd) {
            this.Pwd = Pwd;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getBirthDayDT() {
            return BirthDayDT;
        }

        public void setBirthDayDT(String BirthDayDT) {
            this.BirthDayDT = BirthDayDT;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public int getChannelID() {
            return ChannelID;
        }

        public void setChannelID(int ChannelID) {
            this.ChannelID = ChannelID;
        }

        public int getRegSource() {
            return RegSource;
        }

        public void setRegSource(int RegSource) {
            this.RegSource = RegSource;
        }

        public String getRegDT() {
            return RegDT;
        }

        public void setRegDT(String RegDT) {
            this.RegDT = RegDT;
        }

        public int getLastLoginSys() {
            return LastLoginSys;
        }

        public void setLastLoginSys(int LastLoginSys) {
            this.LastLoginSys = LastLoginSys;
        }

        public String getLastLoginDT() {
            return LastLoginDT;
        }

        public void setLastLoginDT(String LastLoginDT) {
            this.LastLoginDT = LastLoginDT;
        }

        public int getActivityDays1() {
            return ActivityDays1;
        }

        public void setActivityDays1(int ActivityDays1) {
            this.ActivityDays1 = ActivityDays1;
        }

        public int getActivityDays2() {
            return ActivityDays2;
        }

        public void setActivityDays2(int ActivityDays2) {
            this.ActivityDays2 = ActivityDays2;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCreateDT() {
            return CreateDT;
        }

        public void setCreateDT(String CreateDT) {
            this.CreateDT = CreateDT;
        }

        public String getUpdateDT() {
            return UpdateDT;
        }

        public void setUpdateDT(String UpdateDT) {
            this.UpdateDT = UpdateDT;
        }

        public String getCreateIP() {
            return CreateIP;
        }

        public void setCreateIP(String CreateIP) {
            this.CreateIP = CreateIP;
        }

        public String getRegIP() {
            return RegIP;
        }

        public void setRegIP(String RegIP) {
            this.RegIP = RegIP;
        }
    }
}
