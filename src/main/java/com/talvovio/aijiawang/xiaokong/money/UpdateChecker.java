/*
 * Checks for and installs a newer app build. checkUpdate runs CheckUpdateTask on a new thread,
 * which fills versionInfo and remoteVersion and, if hasNewVersion holds, sends message 3 so the
 * confirm dialog appears. showDownloadDialog inflates a progress view and starts DownloadThread.
 * The handler treats message 1 as a progress update read from progress and message 2 as a request
 * to install. These fields are shared between worker threads and the handler with no locking.
 */
package com.talvovio.aijiawang.xiaokong.money;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateChecker {
	private Dialog progressDialog;
	Context context;
	String apkDir;
	ProgressBar progressBar;
	TextView progressText;
	boolean downloading;

	int progress = 0;
	/**
	 * Stays 1 until a numeric version is parsed, so an installed version code of 1 or more is not
	 * older.
	 */
	int remoteVersion = 1;
	HashMap<String, String> versionInfo;
	/**
	 * A Handler built with no Looper argument binds to the constructing thread, so this object
	 * must be created on a thread with a Looper, such as the main thread.
	 */
	Handler handler = new UpdateHandler(this);

	public UpdateChecker(Context context) {
		this.context = context;
	}

	//检查更新
	Runnable checkTask = new CheckUpdateTask(this);

	/**
	 * Each call starts a new thread running the same shared task.
	 */
	public void checkUpdate(int duration) {
		new Thread(checkTask).start();
	}

	/**
	 * True only after a parse produced a map and the installed code is below remoteVersion:
	 * installed 3 and remote 4 gives true.
	 */
	final boolean hasNewVersion() {
		int localVersion = getVersionCode(context);
		if (versionInfo != null && localVersion < remoteVersion)
			return true;
		return false;
	}

	/**
	 * Returns 0 when the named package is not found, so any parsed remote version of 1 or more
	 * then counts as newer.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.talvovio.aijiawang.xiaokong", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Reads only the root's direct child elements and keeps the first text node of version, name
	 * and url. name is cut to its last path segment, so "apk/app.apk" becomes "app.apk". Absent
	 * tags are left out of the map, and a repeated tag overwrites the earlier value.
	 */
	HashMap<String, String> parseVersionXml(InputStream is)
			throws IOException, ParserConfigurationException, SAXException {
		HashMap<String, String> versionInfo = new HashMap<String, String>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明以防外部实体注入，解析器不支持该特性时忽略
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		NodeList nodeList = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if ("version".equals(element.getNodeName())) {
					versionInfo.put("version", element.getFirstChild()
							.getNodeValue());
				} else if ("name".equals(element.getNodeName())) {
					versionInfo.put("name", new File(element.getFirstChild()
							.getNodeValue()).getName());
				} else if ("url".equals(element.getNodeName())) {
					versionInfo.put("url", element.getFirstChild()
							.getNodeValue());
				}
			}
		}
		return versionInfo;
	}

	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本");
		builder.setMessage("发现新的版本，需要现在下载吗？");
		builder.setPositiveButton("现在更新", new ConfirmClickListener(this));
		builder.setNegativeButton("稍后更新", new CancelClickListener(this));
		AlertDialog updateDialog = builder.create();
		updateDialog.show();
	}

	/**
	 * progressBar and progressText are assigned before DownloadThread starts, so message 1 has
	 * views to update.
	 */
	final void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("DownLoading...");
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.notification_item, null);
		progressBar = (ProgressBar) v.findViewById(R.id.Updateprogress);
		progressText = (TextView) v.findViewById(R.id.progressValue);
		builder.setView(v);
		builder.setNegativeButton("取消更新", new CancelDownloadListener(this));
		progressDialog = builder.create();
		builder.show();
		startDownload();
	}

	private void startDownload() {

		new DownloadThread(this).start();
	}

	/**
	 * Builds the path from apkDir and the parsed name, so both must be set; if the file is missing
	 * it returns without a prompt.
	 */
	final void installApk() {
		File apkfile = new File(apkDir, versionInfo.get("name"));
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}
}
