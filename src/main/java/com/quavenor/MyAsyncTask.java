/*
 * Downloads the URL given as the first execute argument into a fixed file on a background thread
 * and reports through a DownloadCallBack: DoInPre before start, Doing on the UI thread after each
 * read of up to 1024 bytes with the running byte count, the declared length and the chunk size,
 * then DoInFinish with the count or null. It also records when the request started and when a 200
 * reply arrived.
 */
package com.quavenor;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyAsyncTask extends AsyncTask<String, Integer, Integer> {
	/**
	 * Holds the wall-clock millisecond time the 200 reply was seen, not a duration; null until
	 * then.
	 */
	private Long waittime;
	private Long startTime;
	private DownloadCallBack downloadCallBack;
	public interface DownloadCallBack{
		public void Doing(int current, int total, int length);
		public void DoInFinish(Integer result);
		public void DoInPre();
	}
	
	public MyAsyncTask(DownloadCallBack downloadCallBack)  
    {  
        this.downloadCallBack = downloadCallBack;
    }  
	
	public Long setWaitTime(long waittime) {
		this.waittime = waittime;
		return this.waittime;
	}
	
	public Long getWaitTime() {
		return this.waittime;
	}
	public Long setStartTime(long startTime) {
		this.startTime = startTime;
		return this.startTime;
	}
	public Long getStartTime() {
		return this.startTime;
	}

	/**
	 * Returns the number of bytes written, or null when the request fails or throws, so DoInFinish
	 * tells a download from a failure. Cancellation is checked once, before connecting, and never
	 * during the copy loop.
	 */
	@Override
	protected Integer doInBackground(String... params) { 
		if(!isCancelled()){
			try{

				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				setStartTime(System.currentTimeMillis());
				// Bounds only connecting, at 3000 ms; no read timeout is set, so a stalled body
				// can block the read loop.
				conn.setConnectTimeout(3 * 1000); // 超时设置
				conn.setRequestMethod("GET");
				// Only 200 counts; any other status, including 206, ends with null.
				if(conn.getResponseCode() == 200){
					setWaitTime(System.currentTimeMillis());
					InputStream is = conn.getInputStream();
					File file = new File("/data/data/com.quamerel/sunbest");
					if (!file.exists()) {
						file.mkdir();
					}
					String apkfilename= "/data/data/com.quamerel/sunbest"+"/sun.txt";
					File f = new File(apkfilename);
					// Replaces any previous sun.txt, so each run keeps only the latest body.
					OutputStream os = new FileOutputStream(f);
					int len = -1;
					byte[] buf = new byte[1024];
					// -1 when the server sends no length, so the total passed to Doing can be
					// negative.
					int total = conn.getContentLength();
					int readcount = 0;
					try {
						while((len = is.read(buf)) !=-1) {
							os.write(buf, 0, len);
							readcount += len;
							publishProgress(readcount, total, len);
						}
					} finally {
						os.close();
						is.close();
					}
					System.out.println("下载成功");
					// An empty body returns 0, which differs from the null of a failure.
					return readcount;
				}else{
					System.out.println("请求失败");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {  //表示任务执行之前的操作
		startTime = System.currentTimeMillis();
		downloadCallBack.DoInPre();
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(Integer result) {  //表示任务执行完成之后返回的结果
		downloadCallBack.DoInFinish(result);
		super.onPostExecute(result);
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.i("输出","onProgressUpdate..." + values[0]);
		downloadCallBack.Doing(values[0], values[1], values[2]);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled() {
      // Cancellation also reports null, the same result a failed run passes.
      downloadCallBack.DoInFinish(null);
		super.onCancelled();
	}
}
