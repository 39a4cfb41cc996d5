/*
 * Holds one named file for a request, either as in-memory bytes with a file name or as a File on
 * disk.
 */
package pay.api.httpclient;

import java.io.File;

/**
 * 请求参数文件类
 *
 */
public class FileParameter {
	private String name;
	private File file;
	private byte[] data;
	private String fileName;

	public FileParameter(String name, byte[] data,String fileName) {
		this.name = name;
		this.data = data;
		this.fileName = fileName;
	}

	/**
	 * With this constructor data and fileName stay null, so getData and getFileName return null.
	 */
	public FileParameter(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public File getFile() {
		return file;
	}
}
