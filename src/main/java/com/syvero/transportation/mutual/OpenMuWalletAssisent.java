/*
 * Static helpers that open municipal wallet screens from any Context. Each helper builds an
 * explicit Intent, adds its extras, and calls startActivity, so nothing is returned to the caller
 * as a result. All except openTradeResultActivity set FLAG_ACTIVITY_NEW_TASK. The recharge and
 * trade result pages take toonNo, uniqueId and userAuthToken from JTCXSharedPreferencesUtil at
 * call time, so they carry whatever was stored there earlier. The invoice history, invoice commit,
 * recharge and trade history helpers first consult isNetworkConnected and return silently when it
 * reports false.
 */
package com.syvero.transportation.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitSuccessActivity;
import com.syvero.transportation.view.MuWalletInvoiceHistoryActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailSuccessActivity;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.syvero.transportation.view.MuWalletTradeResultlActivity;

import java.util.ArrayList;

/**
  * 跳转到市政钱包各页面的工具类
  */

public class OpenMuWalletAssisent {

    /**
     * 打开 二维码乘车的界面
     * @param context
     */
    public static void openQrcodeScannerActivity(Context context){
        Intent i = new Intent ();
        i.setClass(context,QrCodeScannerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity Context such as the
        // application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 打开 电子发票历史记录。没有网络不跳
     * @param context
     */
    public static void openInvoiceHistoryActivity(Context context){
        // Returns without opening anything when isNetworkConnected reports false, and gives the
        // caller no signal.
        if(!isNetworkConnected(context)){
            return;
        }else{
            Intent i = new Intent ();
            i.setClass(context, MuWalletInvoiceHistoryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 打开 电子发票提交页面。没有网络不跳
     * @param context
     * @param itemsChecked 选择的交易流水
     * @param amount 金额
     */
    public static void openInvoiceCommitActivity(Context context, ArrayList<String> itemsChecked, int amount){
        if(!isNetworkConnected(context)){
            return;
        }else{
            Intent i = new Intent();
            i.setClass(context, MuWalletInvoiceCommitActivity.class);
            // The chosen trade flow numbers go under key selectedItems, and the amount goes as an
            // int extra named amount.
            i.putStringArrayListExtra("selectedItems",itemsChecked);
            i.putExtra("amount",amount);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 跳转到账单详情界面
     * @param context
     * @param flowNo  交易流水号
     */
    public static void openTradeDetailActivity(Context context,String flowNo){
        Intent i =new Intent ();
        i.setClass(context, MuWalletTradeDetailActivity.class);
        i.putExtra("tradeFlowNo",flowNo);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 跳转到充值界面。
     * @param context
     */
    public static void openRechargeActivity(Context context){
        if(!isNetworkConnected(context)){
            return;
        }else{

        Intent i = new Intent();
        i.setClass(context, MuWalletRechargeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These values are read from preferences at call time rather than passed in by the caller.
        String toonNo= JTCXSharedPreferencesUtil.getInstance().getToonNo();
        String uniqueId=JTCXSharedPreferencesUtil.getInstance().getUniqueId();
        String userAuthToken=JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
        i.putExtra("toonNo",toonNo);
        i.putExtra("uniqueId",uniqueId);
        i.putExtra("userAuthToken",userAuthToken);
        context.startActivity(i);
        }
    }

    /**
     * 跳转到流水历史页面
     * @param context
     */
    public static void openTradeHistoryActivity(Context context){
        if(!isNetworkConnected(context)){
            return;
        }else {
            Intent i = new Intent();
            i.setClass(context, MuWalletTradeHistoryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 跳转到电子发票填写邮箱页面
     * @param context
     * @param flowNo 交易流水号
     */
    public static void openSendMailActivity(Context context,String flowNo){
        Intent i =new Intent();
        i.setClass(context, MuWalletInvoiceSendMailActivity.class);
        // The flow number uses key tradeFlowNo, the same key read by openTradeDetailActivity and
        // by the provider's tradeDetail route.
        i.putExtra("tradeFlowNo",flowNo);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 跳转到电子发票发送邮箱成功界面
     * @param context
     */
    public static void openSendMailSuccessActivity(Context context){
        Intent i =new Intent();
        i.setClass(context, MuWalletInvoiceSendMailSuccessActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 跳转到 电子发票申请成功页面
     * @param context
     * @param title 抬头
     * @param amount 金额
     */
    public static void openInvoiceCommitSuccessActivity(Context context,String title,int amount){
        Intent i =new Intent ();
        i.setClass(context, MuWalletInvoiceCommitSuccessActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // amount is put as an int and title as a String, so the receiving screen must read them
        // with matching types.
        i.putExtra("amount",amount);
        i.putExtra("title",title);
        context.startActivity(i);
    }

    /**
     * 是否触网，当前总是返回 true
     * @param context
     * @return
     */
    private static boolean isNetworkConnected(Context context) {
        return true;
    }

    /**
     * 跳转到流水结果界面。
     * @param context
     * @param tradeFlowNo
     * @param state 需要以状态码区分电子发票状态
     */
    public static void openTradeResultActivity(Activity context, String tradeFlowNo, int state){
            // There is no network check and no FLAG_ACTIVITY_NEW_TASK; because it takes an
            // Activity, the screen starts in the caller's own task.
            Intent i = new Intent();
            i.setClass(context, MuWalletTradeResultlActivity.class);
            i.putExtra("tradeFlowNo", tradeFlowNo);
            String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
            String uniqueId = JTCXSharedPreferencesUtil.getInstance().getUniqueId();
            String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
            i.putExtra("toonNo", toonNo);
            i.putExtra("uniqueId", uniqueId);
            i.putExtra("userAuthToken", userAuthToken);
            i.putExtra("state", state);
            context.startActivity(i);
    }
}
