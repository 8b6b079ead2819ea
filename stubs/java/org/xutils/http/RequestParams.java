// Stand-in for xUtils3's RequestParams.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** URL, headers and parameters of one request; with a save file path the reply is downloaded there. */
public class RequestParams {
	final String uri;
	final List<String[]> queryParams = new ArrayList<String[]>();
	final List<String[]> headers = new ArrayList<String[]>();
	final List<String[]> bodyParams = new ArrayList<String[]>();
	/** name, file, content type */
	final List<Object[]> fileParams = new ArrayList<Object[]>();
	boolean multipart;
	boolean autoResume = true;
	String saveFilePath;

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	/** A body parameter (a File is sent as a file part); in a GET it goes into the query. */
	public void addParameter(String name, Object value) {
		if (value instanceof File) {
			addBodyParameter(name, (File) value, "application/octet-stream");
		} else {
			bodyParams.add(new String[] { name, String.valueOf(value) });
		}
	}

	public void addBodyParameter(String name, File file, String contentType) {
		fileParams.add(new Object[] { name, file, contentType });
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	/** Whether a download continues an existing partial file (by a Range request). */
	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
}
