/*
 * Decides how to prompt for an app upgrade by matching a JSON list of rules against this build's
 * channel and version code, then drives UmengUpdateAgent to match. checkUpgrade asks
 * findUpgradeOpt for the option of the first matching rule. "force" and "notice" start an update
 * with auto popup off and an UpdateResultHandler given the force flag, and any other result falls
 * back to a plain update check.
 */
package com.garridor.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garridor.dto.upgradeRule;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class UpgradeChecker {
	   private final String TAG = "UpgradeUtils";
	   String rulesJson = ""; //upgradeRule list json  [{},{},{}]
	   String channel = ""; 
	   int versionCode = 0;
	   Context context;
	   
	   public UpgradeChecker(Context ctx, String rulesJson, String channel, int versionCode) {
		   this.rulesJson = rulesJson;
		   this.context = ctx; 
		   this.channel = channel;
		   this.versionCode = versionCode;
	   }
	   
	   private String findUpgradeOpt(){
		   String upgradeOpt = null;
		   if(rulesJson == null || rulesJson.trim().equals("")){
			   return null;
		   }
		   List<upgradeRule> upgradeList = JSON.parseArray(rulesJson, upgradeRule.class);
		   LogUtil.info(TAG, "upgradeList:" +upgradeList);
		   LogUtil.info(TAG, "channel:" + channel + ",verC:" + versionCode);
		   // List order matters, since the first match returns. For example, with channel "store",
		   // versionCode 10 and rules
		   // [{ch:"all",verC:9,opt:"force"},{ch:"store",verC:12,opt:"notice"}], the first rule
		   // fails because 9 is not above 10, and the second returns "notice".
		   for(upgradeRule rule: upgradeList){
			   if((rule.getCh().equals(channel) || rule.getCh().equals("all")) && 
				   rule.getVerC() > versionCode){
				   upgradeOpt = rule.getOpt();
				   return upgradeOpt;  //return opt on first rule matched
			   }
		   }
		   return null;
	   }
	   
	   public void checkUpgrade(){
		   if(this.channel == null || this.channel.trim().equals("") || this.versionCode == 0)
			   return;
		   String upgradeOpt = findUpgradeOpt();
		   LogUtil.info(TAG, "upgradeOpt:" + upgradeOpt);
		   // The comparison ignores case, so "Force" also triggers a forced update.
		   if(upgradeOpt!= null&& upgradeOpt.toLowerCase().equals("force")){
			   LogUtil.info(TAG, "upgrage: force upgrage");
			   startUpdate(true);		   
			   
		   }else if(upgradeOpt!=null&& upgradeOpt.toLowerCase().equals("notice")){
			   LogUtil.info(TAG, "upgrage: notice upgrage");
			   startUpdate(false);
			   
		   }else{
			   LogUtil.info(TAG, "upgrage:curr channel not paired.. check auto upgrage");
			   UmengUpdateAgent.setDeltaUpdate(false);//up whole package
			   UmengUpdateAgent.update(context); 
		   }
	   }
	   
	   final void setDialogListener(){
		    UmengUpdateAgent.setDialogListener(new UpgradeDialogListener(this));
	   }
	   
	   private void startUpdate(boolean if_force_update){
		    LogUtil.info(TAG, "checkUpdate...if_force_update:" + if_force_update);
		    UmengUpdateAgent.setDeltaUpdate(false); //up whole package
		    UmengUpdateAgent.setUpdateAutoPopup(false);
		    UmengUpdateAgent.setUpdateListener(new UpdateResultHandler(this, if_force_update));
		    UmengUpdateAgent.forceUpdate(context);
	   }
}
