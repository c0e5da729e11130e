/*
 * Holds one logged call for the record_phone table, stored and loaded through the xUtils ORM. Each
 * record has a long id key, the callback number, its company name and company id, and the dialled
 * number. The no-argument constructor leaves every field unset, with id at 0. The four-argument
 * constructor is how CallPhoneReceiver builds a record from its stored preferences when the device
 * is offline.
 */
package com.prilatec.teddy.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * <p>标题: 数据库相关实体类</p>
 * <p>Title:记录电话的基本参数 实体类</p>
 */
@Table(name = "record_phone")
public class RecordPhoneData {

    /**
     * Neither constructor sets this, so it stays 0 until it is set or filled in when the row is
     * saved.
     */
    private long id; //主键，必选
    /**
     * 回拨电话号码：CallPhoneNumber
     * 回拨电话归属地：company_name
     * 回拨电话归属地编号：company_id
     * 被叫电话号码：BeCalledNumber
     */
    private String CallPhoneNumber;//回拨电话号码
    private String company_name;//回拨电话归属地
    private String company_id;//回拨电话归属地编号
    private String BeCalledNumber;//被叫电话号码

    public RecordPhoneData() {
    }

    /**
     * CallPhoneReceiver passes the values in this order: callback number, company name, company
     * id, dialled number. Swapping two arguments would put values in the wrong columns.
     */
    public RecordPhoneData(String callPhoneNumber, String company_name, String company_id, String BeCalledNumber) {
        CallPhoneNumber = callPhoneNumber;
        this.company_name = company_name;
        this.company_id = company_id;
        this.BeCalledNumber = BeCalledNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCallPhoneNumber() {
        return CallPhoneNumber;
    }

    public void setCallPhoneNumber(String callPhoneNumber) {
        CallPhoneNumber = callPhoneNumber;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBeCalledNumber() {
        return BeCalledNumber;
    }

    public void setBeCalledNumber(String BeCalledNumber) {
        this.BeCalledNumber = BeCalledNumber;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    @Override
    public String toString() {
        return "RecordPhoneData [id=" + id + ", CallPhoneNumber="
                + CallPhoneNumber + ", company_name=" + company_name
                + ", company_id=" + company_id + ", BeCalledNumber=" + BeCalledNumber
                + "]";
    }

}
