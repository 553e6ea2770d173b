/*
 * Registers the Umeng update, dialog-button and download listeners on UmengUpdateAgent and turns
 * their callbacks into user messages, progress notifications and analytics events. Each setter
 * closes over its page argument, where "A" and "B" pick between the automatic-update and
 * manual-update event IDs. The instance holds three pieces of shared state. mUpdateInfo keeps the
 * last response that reported an update, inUpdate is true from download start to download end, and
 * updateForm decides which download-success event is logged.
 */
package com.quavenor;

import android.content.Context;

import com.quamerel.ui.activity.NewMainActivity;
import com.entity.AdsNotification;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UMeng {
	/**
	 * Any value other than "notification" set through setUpdateForm makes the download end log the
	 * popup event instead.
	 */
	String updateForm = "notification";
	
	public boolean inUpdate = false;
	
	/**
	 * Set only when a check reports an update (status 0). It is never cleared by the other
	 * statuses.
	 */
	public UpdateResponse mUpdateInfo = null;
	public void setUpdateForm(String form){
		this.updateForm = form;
	}
    public void setUpdateCallBack(final String page,final Context context){
    	// Because auto popup is turned off, a found update reaches the user only through the
    	// showUpdateDialog call in case 0 of this listener.
    	UmengUpdateAgent.setUpdateAutoPopup(false);
    	
    	UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() { 
			@Override 
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) { 
				switch (updateStatus) {
				case 0: // has update
					// Auto popup is off, so the update dialog is shown here.
					mUpdateInfo = updateInfo;
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;
				case 1: // has no update
					// The no-update, no-wifi and timeout results show a message only for page "B".
					// For any other page value these results stay silent.
					if("B".equals(page)){
						AdsApplicationLike.getInstance().showMsg("当前是最新版本");
					}
					break;
				case 2: // none wifi
					if("B".equals(page)){
						AdsApplicationLike.getInstance().showMsg("NoneWifi");
					}

					break;
				case 3: // time out
					if("B".equals(page)){
						AdsApplicationLike.getInstance().showMsg("检查更新失败，请检查网络连接");
						
					}
					break;
				} 
			} 
		});
    }
    
    public void setUpdateDlgBtnCallBack(final String page){
    	UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {			
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5: // update
					if(page == "A"){
						MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.autoUpdatePageClickUpdateImm);
					} else if(page == "B"){
						MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.manualUpdatePageClickUpdateImm);
					}
					
					break;
				case 6: // ignore
					if(page == "A"){
						MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.autoUpdatePageClickLaterBtn);
					} else if(page == "B"){
						MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.manualUpdatePageClickLaterBtn);
					}
					break;
				case 7: // not now
					// This status logs the automatic-page ignore event whatever the page value.
					MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.autoUpdatePageCheckIgnore);
					break;
				}
			}
		});
    }
    
    public void setDownloadCallBack(final String page) {
    	UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {           
            @Override
            public void OnDownloadStart() {
            	// inUpdate stays true until OnDownloadEnd clears it, which also happens when the
            	// download fails.
            	inUpdate = true;
            	AdsNotification.showDownloadNotification(NewMainActivity.mainActivity);
            } 
            @Override
            public void OnDownloadUpdate(int progress) {
            	AdsNotification.setDownloadProgress(NewMainActivity.mainActivity, progress);
            }  
            @Override
                public void OnDownloadEnd(int result,String file) {
            		// The success-source event is logged before result is read, so it is recorded
            		// for both result values.
            		if(updateForm.equals("notification")) {
                		MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.notificationDownloadSuccess);
            		} else {
            			MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.popupDownloadSuccess);
            		}
            		
            		
            		inUpdate = false;
            		AdsNotification.release(100);
            		
            		switch (result) {
            		case 0:
            			MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.updateAppFailed);
            			
            			break;
            		case 1:
            			MobclickAgent.onEvent(NewMainActivity.mainActivity, OpDef.updateAppSuc);
            			 // On success, the version from AdsApplicationLike is passed to Helper.set
            			 // under the key "LAST_VERSION". Result 0 logs failure and stores nothing.
            			 Helper.set(NewMainActivity.mainActivity, "LAST_VERSION", AdsApplicationLike.getInstance().getVersion());
            			break;
            		}
        }
    });
    
}
    
}
