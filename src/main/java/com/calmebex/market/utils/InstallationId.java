/*
 * Supplies a per-install identifier and caches it in a static field after the first successful
 * read. When external storage is mounted, the ID lives in an INSTALLATION file there, seeded from
 * the internal copy or from a fresh random UUID; otherwise only the internal file is used. Any IO
 * exception is swallowed, and if no ID was obtained, the AppInfo device ID is cached instead. The
 * method is synchronized so concurrent first calls don't race on creating the files.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.os.Environment;

import com.torsano.lib.core.cache.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	private static String cachedInstallationId = null;
	private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

	public synchronized static String getInstallationId(Context context) {
		if (Utils.isEmpty(cachedInstallationId)) {
			File installationExternalFile = new File(
					Environment.getExternalStorageDirectory(),
					INSTALLATION_FILE_NAME);
			File installationInternalFile = new File(context.getFilesDir(),
					INSTALLATION_FILE_NAME);
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) { // 有SD卡优先考虑SD卡
					// The external file is created only when absent, so an existing external ID
					// always wins over the internal one. When neither file exists, both end up
					// holding the same UUID.
					if (!installationExternalFile.exists()) {
						installationExternalFile.createNewFile();
						if (installationInternalFile.exists()) { // 内置文件文件存在使用该文件id
							String installationId = readInstallationFile(installationInternalFile);
							writeInstallationFile(installationExternalFile,
									installationId);
						} else { // 内置文件文件不存在创建并写入随机id
							installationInternalFile.createNewFile();
							writeRandomInstallationId(installationInternalFile);
							String installationId = readInstallationFile(installationInternalFile);
							writeInstallationFile(installationExternalFile,
									installationId);
						}
					}
					// If the external file is empty, the next step falls back to the internal
					// file's ID.
					cachedInstallationId = readStoredInstallationFile(installationExternalFile);

					if (Utils.isEmpty(cachedInstallationId)) {
						// SD卡文件中没有ID时，获取内置文件中的ID
						cachedInstallationId = readInstallationFile(installationInternalFile);
					}
				} else { // 无SD卡时
					if (!installationInternalFile.exists()) {
						writeRandomInstallationId(installationInternalFile);
					}
					cachedInstallationId = readInstallationFile(installationInternalFile);
				}
			} catch (Exception e) {
				// 读写失败时使用设备ID
			}
		}

		if (Utils.isEmpty(cachedInstallationId)) {
			cachedInstallationId = AppInfo.getInstance().getDeviceId(context);
		}
		return cachedInstallationId;
	}

	private static String readInstallationFile(File installation)
			throws IOException {

		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Reads the whole file and decodes it with the platform default charset. The length is
		// cast to int.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeRandomInstallationId(File installation)
			throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		out.write(UUID.randomUUID().toString().getBytes());
		out.close();
	}

	private static void writeInstallationFile(File installation,
			String installationId) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		// An empty ID is replaced by a new UUID, so the external file is never written empty,
		// though it may then differ from the internal file.
		if (Utils.isEmpty(installationId)) {
			installationId = UUID.randomUUID().toString();
		}
		out.write(installationId.getBytes());
		out.close();
	}

	private static String readStoredInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}
}
