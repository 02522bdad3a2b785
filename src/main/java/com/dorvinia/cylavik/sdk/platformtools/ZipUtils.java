/*
 * Decompresses two kinds of input. upZipFile extracts a ZIP archive from a file into a freshly
 * emptied folder, and unGZip inflates an in-memory GZIP byte array. Both copy through a BUFF_SIZE
 * buffer. upZipFile reports failures by throwing IOException, while unGZip logs them and returns
 * null.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	  private final static int BUFF_SIZE = 5120;

		public static void upZipFile(final File zipFile, final String folderPath) throws IOException {
			if (folderPath == null) {
				return;
			}
			// A folderPath containing "../" returns at once, before anything is deleted or
			// created.
			if(folderPath!=null&&folderPath.contains("../")){
				return ;
			}
			final File desDir = new File(folderPath);
			// Existing content is removed first, so the folder ends up holding only this archive's
			// entries.
			if (desDir.exists()) {
				FileUtils.deleteDir(desDir);
			}
			desDir.mkdirs();
			final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
			try {
				ZipEntry entry = null;
				final byte[] buffer = new byte[BUFF_SIZE];
	            int entryNum = 0;
				while ((entry = zis.getNextEntry()) != null) {
                    entryNum++;
					String szName = entry.getName();
					// An entry name with "../" ends extraction without error. Files already
					// written stay, and the later entries are skipped.
					if(szName!=null&&szName.contains("../")){
					    return ;
					}
					final File desFile = new File(desDir, szName);
					// create the directory
					final File desDirectory = (entry.isDirectory() ? desFile : desFile.getParentFile());
					// Parents are created for every file entry, because an archive need not list a
					// directory entry before the files inside it.
					if (!desDirectory.isDirectory()) {
						if (!desDirectory.mkdirs()) {
							throw new FileNotFoundException("Failed to ensure directory: " + desDirectory.getAbsolutePath());
						}
					}
					if (entry.isDirectory()) {
						// it is directory,we must reserve dirs
						continue;
					}
					// output the file
					final FileOutputStream fos = new FileOutputStream(desFile);
					try {
						int readLen = 0;
						while ((readLen = zis.read(buffer)) != -1) {
							fos.write(buffer, 0, readLen);
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new IOException("Failed to unzip file", e);
					} finally {
						fos.close();
					}
				}
                // A stream that yields no entries, such as a non-ZIP file, is reported as
                // UnsupportedEncodingException, which is an IOException subtype.
                if(entryNum == 0) {
                    throw new UnsupportedEncodingException("file is not zip encode");
                }
			} finally {
				zis.close();
			}
		}

		/**
		 * GZIP解压缩
		 * 
		 * @param compressedBytes
		 *            待解压缩byte[]
		 * @return 解压缩后的byte[]
		 */
		public static byte[] unGZip(final byte[] compressedBytes) {
			ByteArrayInputStream bytesIn;
			GZIPInputStream gzipIn;
			final byte[] buffer;
			ByteArrayOutputStream fos;
			byte[] zipByte = null;
			// Setup failures, such as a null array or data without a GZIP header (which the
			// GZIPInputStream constructor reads), return null at once.
			try {
				bytesIn = new ByteArrayInputStream(compressedBytes);
				gzipIn = new GZIPInputStream(bytesIn);
				buffer = new byte[BUFF_SIZE];
				fos = new ByteArrayOutputStream();
			} catch (Exception e) {
				e.printStackTrace();
				return zipByte;
			}
			try {
				try {
					int readLen;
					while ((readLen = gzipIn.read(buffer, 0, buffer.length)) != -1) {
						fos.write(buffer, 0, readLen);
					}
					// The array is taken only after the whole stream has been read. A read failure
					// is rethrown, logged by the outer catch, and leaves null as the result.
					zipByte = fos.toByteArray();
					fos.flush();
				} catch (Exception e) {
					throw new IOException("Failed to unzip file");
				} finally {
					fos.close();
					gzipIn.close();
					bytesIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return zipByte;
		}

}
