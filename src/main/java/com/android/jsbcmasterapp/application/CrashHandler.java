/*
 * Writes uncaught exceptions to a text file and then passes them to the default handler that was
 * installed before. init must be called once with a context. It saves that context and the old
 * handler, installs this object as the default handler, and merges any log left in private storage
 * into external storage when write permission is granted. saveLog writes to external storage when
 * permission is granted and to the app's files directory otherwise, so logs written before
 * permission is granted are moved later by mergeLog.
 */
package com.android.jsbcmasterapp.application;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.android.jsbcmasterapp.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常捕获类，用于将未捕获的异常写入日志
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	/**
	 * 静态内部类持有单例，首次访问时才初始化
	 */
	private static final class MyCrashHandlerInstance {//单例类，保证只有一个实例
		/**
		 * Created when getInstance first touches the holder class; JVM class initialization makes
		 * this happen only once.
		 */
		private static CrashHandler instance = new CrashHandler();
	}
	Context context;
	
	Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的异常处理器

	/**
	 * 获取单例
	 * @return
	 */
	public static CrashHandler getInstance() {return MyCrashHandlerInstance.instance;}
	public void init(Context context){
		this.context = context;
		// Kept so uncaughtException can pass the crash on after logging it; init must run before
		// any crash is handled.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mergeLog();

	}
	/**（参数①是发生未捕获异常的线程，参数②是未捕获的异常）
	 * 将异常堆栈写入日志后交给系统默认处理器
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		StringWriter stackTrace = new StringWriter();
		PrintWriter wr = new PrintWriter(stackTrace);
		e.printStackTrace(wr);
		// Walks the cause chain, appending each cause's trace after the main one.
		for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
			cause.printStackTrace(wr);
		}
		wr.close();
		String result = stackTrace.toString();
		saveLog(result);
		// 把它传给系统来处理
		mDefaultHandler.uncaughtException(t, e);
	}

	/**
	 * 写到SD卡（无权限时写到应用私有目录）
	 * @param content
	 */
	public void saveLog(String content) {
		boolean b = MyApplication.checkNoApplyPermession(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		// The file is named after the package, for example com.example.app.txt, and is opened in
		// append mode so earlier crashes are kept.
		File file = new File((b ? Environment.getExternalStorageDirectory() : context.getFilesDir()) + "/" + context.getPackageName() + ".txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)))) {
			writer.write(content);
			writer.newLine();
			writer.write("**************************"+Utils.changeTimestamp2Date(System.currentTimeMillis()+"", "yyyy-MM-dd HH:mm:ss")+"*****************************");
			writer.newLine();
			writer.close();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 整合手机存储的日志记录
	 */
	private void mergeLog(){
		boolean b = MyApplication.checkNoApplyPermession(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		if (b){
			final File file = new File(context.getFilesDir() + "/" + context.getPackageName() + ".txt");
			// A private log larger than 10 MB (10,485,760 bytes) is deleted instead of copied.
			if (file.length() > 1024*1024*10){
				file.delete();
				return;
			}
			if (file.exists()){
				// Copies on a background thread and deletes the private file only after the write
				// finishes without an exception.
				new Thread(){
					@Override
					public void run() {
						File f = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + ".txt");
						try {
							if (!f.exists()){
								f.createNewFile();
							}
							try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true)))) {
								writer.write(Utils.readFileData(context, file.toString()));
								writer.newLine();
								writer.close();
								file.delete();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}
}
