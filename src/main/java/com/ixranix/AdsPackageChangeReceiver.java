/*
 * Keeps the app database in step with package installs and removals. An install outside
 * com.quamerel adds an APPINFOS row keyed by the package's uid, may add a PROTECTED row, and,
 * unless the "open_state" setting is true, reports the app to AdsTrafficStatistics. A removal
 * drops the package from NewMainActivity.appInfoList, then deletes its rows and reports the
 * deletion. The database singleton is released after each broadcast.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.quamerel.ui.activity.NewMainActivity;
import com.entity.AdsTrafficStatistics;
import com.entity.AppInfo;
import com.entity.DatabaseHelper;
import com.quavenor.Helper;

import java.util.List;

public class AdsPackageChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ContentValues cv;
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		// The add and remove checks are independent ifs, and each body catches its own exceptions,
		// so the instance release at the end is still reached.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {//安装程序
			try {
				if (!intent.getData().getSchemeSpecificPart()
						.equals("com.quamerel")) {

					// Installing this one package name sends a custom broadcast; its removal below
					// sends the matching one.
					if (intent.getData().getSchemeSpecificPart()
							.equals("com.qihoo.vpnmaster")) {
						Intent new_intent = new Intent();
						new_intent.setAction("android.main.qihoo");
						context.sendBroadcast(new_intent);
					}

					cv = new ContentValues();
					int uid = Helper.getUidByPname(context,
							(intent.getData().getSchemeSpecificPart()));
					String _pname = intent.getData().getSchemeSpecificPart();
					cv.put("APPNAME", Helper.getAppnameByPname(context,
							(intent.getData().getSchemeSpecificPart())));
					cv.put("APPPACAGENAME", _pname);
					cv.put("_id", uid);
					db.insert("APPINFOS", cv);
					// A package in conflictApp gets P_ENABLE 0 and one in defaultProtectApp gets
					// P_ENABLE 1; break stops after the first match in each list.
					for (int i = 0; i < Helper.conflictApp.length; i++)
						if (Helper.conflictApp[i].equals(_pname)) {
							cv = new ContentValues();
							cv.put("_id", uid);
							cv.put("P_ENABLE", 0);
							db.insert("PROTECTED", cv);
							break;
						}
					for (int i = 0; i < Helper.defaultProtectApp.length; i++)
						if (Helper.defaultProtectApp[i].equals(_pname)) {
							cv = new ContentValues();
							cv.put("_id", uid);
							cv.put("P_ENABLE", 1);
							db.insert("PROTECTED", cv);
							break;
						}
					// "open_state" defaults to false, so reporting happens unless the setting is
					// stored as true.
					if (!Helper.ReadConfigBooleanData(context, "open_state",
							false)) {
						AdsTrafficStatistics.singleTrafficStatistics()
								.notifyAddItem(
										Helper.getUidByPname(
												context,
												(intent
														.getData()
														.getSchemeSpecificPart())),
										Helper.getAppnameByPname(
												context,
												(intent
														.getData()
														.getSchemeSpecificPart())),
										intent.getData()
												.getSchemeSpecificPart());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {// 删除程序
			try {
				// The in-memory list is pruned before the com.quamerel check, so this runs for
				// that package too.
				removeApp(intent.getData().getSchemeSpecificPart());
				if (!intent.getData().getSchemeSpecificPart()
						.equals("com.quamerel")) {
					// The uid is read back from appinfos because the package is gone and can no
					// longer be resolved by name.
					String uidstr = db.exeScalar(
							"select _id from appinfos where APPPACAGENAME=?",
							new String[] { intent.getData()
									.getSchemeSpecificPart() });
					int uid = Integer.parseInt(uidstr);
					if (! Helper.ReadConfigBooleanData(context, "open_state", false))
						AdsTrafficStatistics.singleTrafficStatistics().notifyDeleteItem(uid);
					// The uid string looked up above keys both deletions.
					db.delete("appinfos", "_id=?", uidstr);
					db.delete("PROTECTED", "_id=?", uidstr);
					if(intent.getData().getSchemeSpecificPart().equals("com.qihoo.vpnmaster")){
						Intent new_intent = new Intent();
						new_intent.setAction("android.main.no.qihoo");
						context.sendBroadcast(new_intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DatabaseHelper.destoryInstance();
	}
	
	/**
	 * Removes every entry with a matching package name; i-- rechecks the slot that the next
	 * element shifts into, so [A, B, B, C] without B becomes [A, C].
	 */
	public void removeApp(String packageName){
		List<AppInfo> appList =  NewMainActivity.appInfoList;
		if(appList.size() > 0){
			for(int i=0; i<appList.size();i++){
				if(appList.get(i).getPackageName().equals(packageName)){
					NewMainActivity.appInfoList.remove(i);
					i--;
				}
			}
		}
	}
}
