/*
 * Extracts each entry of a zip file under a target folder, creating folders as needed and skipping
 * entries whose resolved path leaves that folder, then returns the last entry's name.
 */
package com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZIP {
	/** 解压zip到指定的路径
	 * @param zipfile
	 *            ZIP的名称
	 * @param folderPath
	 *            要解压缩的路径
	 * @return 最后一个条目的名称
	 * @throws Exception
	 *             压缩格式有误或IO错误时抛出
	 */
	public static String UnZipFolder(String zipfile, String folderPath) throws Exception {
		String entryName = "";
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipfile));
		try {
			ZipEntry zipEntry;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				// Set before the inside check, so even a skipped entry becomes the returned name.
				entryName = zipEntry.getName();
				// A directory name ends with a slash, e.g. "a/b/" is cut to "a/b" before the path
				// is built.
				if (zipEntry.isDirectory()) {
					// 获取部件的文件夹名
					entryName = entryName.substring(0, entryName.length() - 1);
					File folder = new File(folderPath +File.separator+ entryName);
					if (!isInsideFolder(folderPath, folder)) {
						continue;
					}
					folder.mkdirs();
				} else {
					File file = new File(folderPath + File.separator+entryName );
					// 跳过指向解压目录之外的条目
					if (!isInsideFolder(folderPath, file)) {
						continue;
					}
					File parent = file.getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					file.createNewFile();
					// 获取文件的输出流
					FileOutputStream out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					try {
						// 读取（字节）字节到缓冲区
						while ((len = inZip.read(buffer)) != -1) {
							// 从缓冲区（0）位置写入（字节）字节
							out.write(buffer, 0, len);
							out.flush();
						}
					} finally {
						// Closes only this entry's output; the zip stream stays open for the next
						// entry.
						out.close();
					}
				}
			}
		} finally {
			inZip.close();
		}
		return entryName;
	}

	// 判断目标文件是否位于解压目录之内
	private static boolean isInsideFolder(String folderPath, File target) throws IOException {
		// The trailing separator keeps a sibling such as /data/out2 from matching base /data/out.
		String base = new File(folderPath).getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(base);
	}
}
