/*
 * Logs calls that are placed from within the app by reacting to two broadcasts. On an outgoing
 * call, and only while isToCallPhoneFromTeddy is set, it stores the dialled number and an isCalled
 * flag in the "Teddy" preferences. When the phone later goes idle, it reads the callback number,
 * company name and company id from the same preferences. With a network connection it hands the
 * four values to RecordCallPhoneNumberTask; without one it saves them as a RecordPhoneData row and
 * clears isToCallPhoneFromTeddy. The preferences are the only state the two broadcasts share, so
 * the outgoing-call event must arrive before the idle state.
 */
package com.prilatec.teddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.SystemUtils;
import com.prilatec.asynctask.RecordCallPhoneNumberTask;
import com.prilatec.teddy.entity.RecordPhoneData;

/**
 * ClassName: CallPhoneReceiver
 * Function: 写入去电或通话状态，根据状态操作电话
 * 未联网 —— 将电话记录写入数据库
 * 已联网 —— 发送电话记录请求
 * <p/>
 * 电话状态监听
 * 1、去电时记录被叫号码。
 * 2、通话结束（空闲）时执行上报，是否联网有分别操作
 */
public class CallPhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This class reads isToCallPhoneFromTeddy and the callback values from this file but never
        // writes them itself.
        SharedPreferences sp = context.getSharedPreferences("Teddy",
                Context.MODE_PRIVATE);

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            /**
             * 从Teddy拨打的电话才有以下操作
             */
            if (sp.getBoolean("isToCallPhoneFromTeddy", false)) {

                // 获取拨出去的号码
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isCalled", true);
                // For this ordered broadcast, the result data holds the number being dialled, as
                // left by any earlier receivers.
                editor.putString("BeCalledNumber", getResultData());
                // commit writes synchronously, so the values are stored before the later idle
                // broadcast reads them.
                editor.commit();
                LogUtils.i("记录电话号码：" + getResultData());
            }
        }
        if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            LogUtils.i("监听电话状态");
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only IDLE does any work; RINGING and OFFHOOK are just logged.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.i("电话状态……RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.i("电话状态……OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.i("电话状态……IDLE");
                    if (sp.getBoolean("isToCallPhoneFromTeddy", false)) {
                        // 说明之前是在打电话
                        if (sp.getBoolean("isCalled", false)) { // 因为会来回收到电话，所以用isCall限制只在拨打后执行一次
                            if (SystemUtils.checkNet(context)) {
                                // Keys that are missing come back as empty strings. The company
                                // name is read from the CallPhoneCompany key, not from
                                // company_name.
                                new RecordCallPhoneNumberTask(context).execute(
                                        sp.getString("CallPhoneNumber", ""),
                                        sp.getString("CallPhoneCompany", ""),
                                        sp.getString("company_id", ""),
                                        sp.getString("BeCalledNumber", "")
                                );
                                LogUtils.i("已联网，发送记录请求");
                            } else {
                                try {
                                    // 电话记录写入数据库
                                    DbUtils dbUtils = DbUtils.create(context);
                                    RecordPhoneData recordPhoneData = new RecordPhoneData(
                                            sp.getString("CallPhoneNumber", ""),
                                            sp.getString("CallPhoneCompany", ""),
                                            sp.getString("company_id", ""),
                                            sp.getString("BeCalledNumber", "")
                                    );
                                    // If saving throws, the catch only prints the error, and the
                                    // flag reset below is skipped.
                                    dbUtils.saveBindingId(recordPhoneData);
                                    SharedPreferences.Editor editor = sp.edit();
                                    // Clearing the flag stops later idle broadcasts from saving
                                    // this call a second time.
                                    editor.putBoolean("isToCallPhoneFromTeddy", false);
                                    editor.commit();
                                    LogUtils.i("未联网，电话记录存入数据库");
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // This is logged on every idle broadcast while the flag is set, whether or
                        // not isCalled is true.
                        LogUtils.i(sp.getString("CallPhoneNumber", "")
                                + "----"
                                + sp.getString("CallPhoneCompany", "")
                                + "----"
                                + sp.getString("company_id", "")
                                + "----"
                                + sp.getString("BeCalledNumber", ""));
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
