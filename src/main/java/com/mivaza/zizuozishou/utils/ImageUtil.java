/*
 * Downloads images from a fixed image server into folders under a fixed SD card root, uploads
 * bitmaps or local files to an image host, and scales, merges and encodes bitmaps for the
 * self-make pages. Background work reports to the UI through Message objects. saveImgFile and both
 * uploads report to the static handler set by setCurrentHandler, while the list and single save
 * methods send their final message to the handler they are given, falling back to that static one.
 * Every save thread holds the shared LOCK, so downloads run one at a time. saveImgFile creates no
 * folders, so init must run before downloads.
 */
package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.net.beans.ClassificationModle;
import com.mivaza.zizuozishou.net.beans.NewWord;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ImageUtil
{
	public static final int BASE_PHOTO_WIDTH_DISTINCT = 500;
	public static final int BASE_BANNER_WIDTH = 270; //广告图宽度
	public static final int BASE_PHOTO_WIDTH = 80; //头像宽度
	public static final int BASE_PRODUCE_WIDTH = 168; //谁在卖图标宽度
	public static final int BASE_COVER_WIDTH = 200; //封面图宽度
	//固定路径
	public static final String BASE_FILE_PATH = "/sdcard/ZiZuoZiShou/";
	public static final String PIC_PATH = BASE_FILE_PATH + "pics/";
	public static final String SHAKE_AND_SHAKE_PIC_PATH = PIC_PATH + "made_effect/";
	public static final String USER_PHOTO_PIC_PATH = PIC_PATH + "user_photo/";
	public static final String THEME_MODEL_PIC_PATH = PIC_PATH + "theme_models/";
	/**
	 * 最终保存的主题模式
	 */
	public static final String THEME_MODEL_MODEL_PIC_PATH = PIC_PATH + "theme_models/model_pic/";
	public static final String SUCAI_PIC_PATH = PIC_PATH + "theme_models/sucai_pic/";
	/**
	 * 最终保存上传的图案
	 */
	public static final String THEME_MODEL_ICON_PIC_PATH = PIC_PATH + "theme_models/icon_pic/";
	public static final String THEME_MODEL_SHADING_PIC_PATH = PIC_PATH + "shading_pic/";
	public static final String SELF_MAKE_FILE_PATH = PIC_PATH + "self_make/";
	public static final String SELF_SALE_FILE_PATH = PIC_PATH + "self_sale/";

	/**
	 * Removed from names by getImage and getImageStream before they go into the download URL; the
	 * server is then asked for PNG through f=png.
	 */
	public static final String CUR_GET_FILE_TYPE = ".png";	//当前获取图片文件类型

	/**
	 * These are message what codes, and each has a distinct value so one Handler can switch on
	 * them. The obj payload differs: SAVE_IMG_SUCESS carries the remote file name,
	 * SAVE_IMG_LIST_SUCESS the caller's tag, SAVE_SINGLE_IMG_FILE_SUCESS a SaveImageHolder, and
	 * UPLOAD_FILE_SUCESS a String built from the returned md5. The failure codes carry nothing.
	 */
	public static final int SAVE_IMG_SUCESS = 0;
	public static final int SAVE_IMG_FAILED = 1;
	public static final int UPLOAD_FILE_SUCESS = 2;
	public static final int UPLOAD_FILE_FAILED = 3;
	public static final int SAVE_IMG_LIST_SUCESS = 4;
	public static final int SAVE_SINGLE_IMG_FILE_SUCESS = 5; //保存单个网络图片成功

	/**
	 * Folders created by init, in this order. File.mkdir makes only one level, so each parent
	 * (BASE_FILE_PATH, PIC_PATH, THEME_MODEL_PIC_PATH) comes before its children; reordering would
	 * leave children uncreated on a fresh device.
	 */
	public static final String[] FLODER_ARR = new String[]{
			BASE_FILE_PATH,
			PIC_PATH,
			USER_PHOTO_PIC_PATH,
			THEME_MODEL_PIC_PATH,
			THEME_MODEL_SHADING_PIC_PATH,
			SELF_MAKE_FILE_PATH,
			SELF_SALE_FILE_PATH,
			THEME_MODEL_ICON_PIC_PATH,
			THEME_MODEL_MODEL_PIC_PATH,
			SUCAI_PIC_PATH
	};

	public static String UPLOAD_IMG_URL = "http://www.image-host.example:8080/SSH/mobileFileInteface";
	/**
	 * Prefix for downloads; getImage and getImageStream append the name and a query string. It is
	 * a mutable static that is read at each call, so a reassignment affects later downloads.
	 */
	public static String DOWN_LOAD_IMG_URL = "http://www.image-host.example:8080/SSH/FileDownload.action?filename=";

	/**
	 * Each thread started by the save-list and save-single methods holds this lock around all of
	 * its work, so their downloads and result messages happen one after another.
	 */
	public static Object LOCK = new Object();

	/**
	 * Receives the messages from saveImgFile and both uploads, and from the save methods when no
	 * handler is passed. It is null until setCurrentHandler runs, and those paths call it
	 * directly, so they throw NullPointerException if it is not set. Messages go to whichever
	 * handler is current at the moment they are sent.
	 */
	private static Handler imgHandler;

	public static void setCurrentHandler(Handler currentHandler)
	{
		imgHandler = currentHandler;
	}

	//初始化
	public static void init()
	{
		System.out.println("====ImageUtil===");
		for(String floderName : FLODER_ARR)
		{
			File f = new File(floderName);
			System.out.println(f.exists());
			// An existing folder is left as it is; a failing mkdir, for example when a parent is
			// missing, returns false and is ignored.
			if(!f.exists())
			{
				f.mkdir();
			}
		}
		System.out.println("====ImageUtil===");
	}

	//保存网络图片集合
	public void saveImgFileList(final String saveTag, final ArrayList<String> fileNameList, final String savePicPath
			, final Handler handler, final int w, final int h)
	{
		// A new thread is started on each call, and the caller returns at once.
		new Thread()
		{
			@Override
			public void run()
			{
				synchronized (LOCK)
				{
					// Files are saved in list order. saveImgFile posts SAVE_IMG_SUCESS or
					// SAVE_IMG_FAILED to the static handler for each file, whatever handler was
					// passed here.
					for(String fileName : fileNameList)
					{
						saveImgFile(fileName, savePicPath, w, h);
					}
					// The list message is sent once after all files, whether or not each one was
					// saved, and carries saveTag so the receiver can tell lists apart.
					if(handler != null)
					{
						handler.sendMessage(handler.obtainMessage(SAVE_IMG_LIST_SUCESS, saveTag));
					}
					else
					{
						imgHandler.sendMessage(imgHandler.obtainMessage(SAVE_IMG_LIST_SUCESS, saveTag));
					}
				}
			}
		}.start();
	}

	public void saveImgFileSingle(final String fileName, final String savePicPath, final Object tag, final Handler handler
			, final int w, final int h)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				synchronized (LOCK)
				{
					// The holder is built and sent even when the download failed, so the file at
					// localFilePath may be absent when the message arrives.
					saveImgFile(fileName, savePicPath, w, h);
					SaveImageHolder holder = new SaveImageHolder();
					// This uses the same name rule as saveImgFile, so localFilePath names the file
					// it wrote: a\b\c.png becomes a/b/c.png and then c.png, and with savePicPath
					// null it resolves to PIC_PATH + c.png.
					String newFileName = fileName.replace("\\", "/");
					String localFileName = newFileName.split("/")[newFileName.split("/").length - 1];
					if(savePicPath == null)
					{
						holder.localFilePath = PIC_PATH + localFileName;
					}
					else
					{
						holder.localFilePath = savePicPath + localFileName;
					}
					holder.fileName = fileName;
					holder.obj = tag;
					if(handler != null)
					{
						handler.sendMessage(handler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
					else
					{
						imgHandler.sendMessage(imgHandler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
				}
			}
		}.start();
	}

	/**
	 * Same flow as the overload above, but b is also recorded as holder.clothType.
	 */
	public void saveImgFileSingle(final String fileName, final String savePicPath, final Object tag, final Handler handler
			, final int w, final int h, final Boolean b)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				synchronized (LOCK)
				{
					saveImgFile(fileName, savePicPath, w, h);
					SaveImageHolder holder = new SaveImageHolder();
					String newFileName = fileName.replace("\\", "/");
					String localFileName = newFileName.split("/")[newFileName.split("/").length - 1];
					if(savePicPath == null)
					{
						holder.localFilePath = PIC_PATH + localFileName;
					}
					else
					{
						holder.localFilePath = savePicPath + localFileName;
					}
					holder.fileName = fileName;
					holder.clothType = b;
					holder.obj = tag;
					if(handler != null)
					{
						handler.sendMessage(handler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
					else
					{
						imgHandler.sendMessage(imgHandler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
				}
			}
		}.start();
	}

	/**
	 * Same flow again; modellist and wordsList are placed into the holder as references, so the
	 * receiver sees the caller's collections.
	 */
	public void saveImgFileSingle(final String fileName, final String savePicPath, final Object tag, final Handler handler
			, final int w, final int h, final Boolean b, final List<ClassificationModle> modellist, final Map<Integer, List<NewWord>> wordsList)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				synchronized (LOCK)
				{
					saveImgFile(fileName, savePicPath, w, h);
					SaveImageHolder holder = new SaveImageHolder();
					String newFileName = fileName.replace("\\", "/");
					String localFileName = newFileName.split("/")[newFileName.split("/").length - 1];
					if(savePicPath == null)
					{
						holder.localFilePath = PIC_PATH + localFileName;
					}
					else
					{
						holder.localFilePath = savePicPath + localFileName;
					}
					holder.fileName = fileName;
					holder.modellist = modellist;
					holder.wordsList = wordsList;
					holder.clothType = b;
					holder.obj = tag;
					if(handler != null)
					{
						handler.sendMessage(handler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
					else
					{
						imgHandler.sendMessage(imgHandler.obtainMessage(SAVE_SINGLE_IMG_FILE_SUCESS, holder));
					}
				}
			}
		}.start();
	}

	public String getLocalFileName(String fileName)
	{
		String newFileName = fileName.replace("\\", "/").replace("http://", "");
		Log.i("ddddddddddddddddddddd", fileName);
		return newFileName.split("/")[newFileName.split("/").length - 1];
	}

	/**
	 * 保存网络图片
	 *
	 * @param fileName : 文件名
	 */
	public void saveImgFile(final String fileName, final String savePicPath, int w, int h)
	{
		// Only the last segment of fileName is kept, so equal names from different remote folders
		// write to the same local file.
		String newFileName = fileName.replace("\\", "/");
		String localFileName = newFileName.split("/")[newFileName.split("/").length - 1];
		byte[] data = null;
		try
		{
			// w and h are passed on as size hints; -1 leaves that size out of the request.
			data = getImage(fileName, w, h);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// If getImage throws, SAVE_IMG_FAILED is sent once here and nothing is written.
			imgHandler.sendEmptyMessage(SAVE_IMG_FAILED);
			return;
		}
		if(data == null)
		{
			imgHandler.sendEmptyMessage(SAVE_IMG_FAILED);
			return;
		}
		File fileImg;
		// A null savePicPath falls back to PIC_PATH. A non-null one must end with a separator,
		// because the name is appended to it directly.
		if(savePicPath == null)
		{
			fileImg = new File(PIC_PATH + localFileName);
		}
		else
		{
			fileImg = new File(savePicPath + localFileName);
		}
		BufferedOutputStream bos;
		try
		{
			// The target file is created and truncated only after data has been received, so a
			// failed download leaves any existing local file untouched.
			fileImg.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(fileImg));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// If creating or opening the file fails, the method ends without sending any message
			// to the handler.
			return;
		}
		try
		{
			if(data != null)
			{
				bos.write(data);
				bos.flush();
				imgHandler.sendMessage(imgHandler.obtainMessage(SAVE_IMG_SUCESS, fileName));
			}
			else
			{
				imgHandler.sendEmptyMessage(SAVE_IMG_FAILED);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			imgHandler.sendEmptyMessage(SAVE_IMG_FAILED);
		}
		finally
		{
			try
			{
				// Closing also runs after a write error, so the stream is released on both paths.
				bos.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通过网络获取图片
	 *
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	public byte[] getImage(String fileName, int w, int h) throws Exception
	{
		// Builds DOWN_LOAD_IMG_URL + name + ? + query, where -1 leaves a size out and f=png always
		// comes last. For example, a/b.png with w=200 and h=-1 gives ...a/b?w=200&f=png, w=-1 with
		// h=100 gives ?h=100&f=png, and both -1 give ?f=png.
		String newFileName = fileName.replace(CUR_GET_FILE_TYPE, "");
		String path = DOWN_LOAD_IMG_URL + newFileName + "?";
		System.out.println("EEEEEEE:" + path);
		if(w != -1)
		{
			path += "w=" + w;
		}
		if(h != -1)
		{
			if(w != -1)
			{
				path += "&h=" + h;
			}
			else
			{
				path += "h=" + h;
			}
		}
		// The separator before f depends on whether a size was added, so no & ever follows the ?
		// directly.
		if((w == -1) && (h == -1))
		{
			path += "f=png";
		}
		else
		{
			path += "&f=png";
		}
		URL url = new URL(path);
		System.out.println(path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Both the connect and the read timeout are bounded.
		con.setConnectTimeout(5 * 1000);
		con.setReadTimeout(5 * 1000);
		con.setRequestMethod("GET");
		final InputStream inputStream = con.getInputStream();
		byte[] data = null;
		// Only a 200 response is read. Any other code that reaches here returns null, which
		// saveImgFile reports as SAVE_IMG_FAILED.
		if(con.getResponseCode() == 200)
		{
			data = readStream(inputStream);
		}
		else
		{
			inputStream.close();
			con.disconnect();
		}
		return data;
	}

	/**
	 * 通过网络获取图片流
	 *
	 * @param fileName
	 * @return
	 */
	public InputStream getImageStream(String fileName, int w, int h) throws Exception
	{
		// Builds the same URL as getImage but returns the open response stream instead of its
		// bytes, or null for a non-200 code; the caller must read and close it.
		String newFileName = fileName.replaceAll(CUR_GET_FILE_TYPE, "");
		String path = DOWN_LOAD_IMG_URL + newFileName + "?";
		System.out.println("FFFFFF:" + path);
		if(w != -1)
		{
			path += "w=" + w;
		}
		if(h != -1)
		{
			if(w != -1)
			{
				path += "&h=" + h;
			}
			else
			{
				path += "h=" + h;
			}
		}
		if((w == -1) && (h == -1))
		{
			path += "f=png";
		}
		else
		{
			path += "&f=png";
		}
		InputStream inputStream = null;
		URL url = new URL(path);
		System.out.println(path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(5 * 1000);
		con.setRequestMethod("GET");
		if(con.getResponseCode() == 200)
		{
			inputStream = con.getInputStream();
		}
		return inputStream;
	}

	/**
	 * Copies the stream into memory in 1 KB chunks until read returns -1, then closes both
	 * streams. The whole body is held in one array, so memory use grows with the image size.
	 */
	public byte[] readStream(InputStream inputStream) throws Exception
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = -1;
		while((len = inputStream.read(buf)) != -1)
		{
			outputStream.write(buf, 0, len);
		}
		outputStream.close();
		inputStream.close();
		return outputStream.toByteArray();
	}

	/**
	 * 将Bitmap保存为JPG格式文件到SD卡
	 *
	 * @param bitmap   :目标Bitmap
	 */
	public void saveJPGFile(Bitmap bitmap, String path, String filePath) throws IOException
	{
		// mkdir creates only the last folder of path, so its parent must already exist.
		File dirTFile = new File(path); //目标文件夹
		if(!dirTFile.exists())
		{ //若不存在，创建目录，可以在应用启动的时候创建
			dirTFile.mkdir();
		}
		// path and filePath are joined with no separator: /sdcard/x/ and a give /sdcard/x/a.jpg.
		File myCaptureFile = new File(path + filePath + ".jpg");
		if(!myCaptureFile.exists())
		{
			myCaptureFile.createNewFile();
		}
		// FileOutputStream truncates an existing file, so the old image is replaced.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);//将图片压缩到流中
		bos.flush();
		bos.close();
	}

	public static void savePNGFile(Bitmap bitmap, String path, String filePath) throws IOException
	{
		File dirTFile = new File(path); //目标文件夹
		if(!dirTFile.exists())
		{ //若不存在，创建目录，可以在应用启动的时候创建
			dirTFile.mkdir();
		}
		File myCaptureFile = new File(path + filePath + ".png");
		if(!myCaptureFile.exists())
		{
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		// PNG is lossless and Bitmap.compress ignores the quality value for it, so this method and
		// savePNGFile1, which uses quality 80, produce the same image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();
	}

	public static void savePNGFile1(Bitmap bitmap, String path, String filePath) throws IOException
	{
		File dirTFile = new File(path); //目标文件夹
		if(!dirTFile.exists())
		{ //若不存在，创建目录，可以在应用启动的时候创建
			dirTFile.mkdir();
		}
		File myCaptureFile = new File(path + filePath + ".png");
		if(!myCaptureFile.exists())
		{
			myCaptureFile.createNewFile();
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Media type of the request body in both upload methods.
	 */
	public static MediaType MEDIA_TYPE_PNG = MediaType.parse("png");

	/**
	 * 上传图片
	 *
	 * @param uploadBit :上传的图片
	 * @param fileName  :本地文件名
	 */
	public void uploadFile(final Bitmap uploadBit, final String fileName,final String face)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					Log.i("uploadBitmap", " 传进来的uploadBit = " + uploadBit);
					// Quality 1 has no effect for PNG, so the full image is encoded.
					InputStream stream = bitmap2InputStream(uploadBit, 1);
					// The in-memory PNG is copied into a second byte array, which becomes the POST
					// body.
					ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
					byte[] buff = new byte[1024];
					int rc = 0;
					while((rc = stream.read(buff)) != -1)
					{
						swapStream.write(buff, 0, rc);
					}
					Request request = null;
					request = new Request.Builder()
							.header("Content-Type", "png")
							.url("http://www.image-host.example:4869")
							.post(RequestBody.create(MEDIA_TYPE_PNG, swapStream.toByteArray()))
							.build();
					System.out.println("http://www.image-host.example:4869");
					// A new OkHttpClient is created for each upload, and the call runs
					// synchronously on this worker thread.
					OkHttpClient okHttpClient = new OkHttpClient();
					Response response = okHttpClient.newCall(request).execute();
					if(response.isSuccessful())
					{
						// The body must be JSON with an info field that parses as a JSON object
						// holding md5, plus a top-level ret. A missing field or a ret that is not
						// Boolean throws, and the catch turns that into UPLOAD_FILE_FAILED.
						JSONObject object = new JSONObject(response.body().string());
						JSONObject data = new JSONObject(object.getString("info"));
						Boolean ret = (Boolean) object.get("ret");
						Log.i("uploadBitmap", "UPLOAD_FILE_SUCESS解析：" + data.getString("md5") + " 正反：" + face+"ret =="+ret);
						// The payload is md5, face and ret joined by underscores: md5 abc, face
						// front and ret true give abc_front_true.
						Message msg = imgHandler.obtainMessage(UPLOAD_FILE_SUCESS, data.getString("md5")+"_"+face+"_"+ret);
						imgHandler.sendMessage(msg);
					}
					else
					{
						imgHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
					}
				}
				catch(Exception e)
				{
					// On an exception UPLOAD_FILE_FAILED is sent.
					Log.i("String", "Exception" + e);
					e.printStackTrace();
					imgHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
				} finally
				{
					// The bitmap is recycled on every path, so the caller must not draw or reuse
					// it after calling this method.
					uploadBit.recycle();
				}
			}
		}.start();
	}

	/**
	 * 将截取到的图片自动上传到服务器
	 *
	 * @param fileName       : 文件名
	 * @param localFilePath: 本地图片路径
	 */
	public void uploadFile(final String fileName, final String localFilePath)
	{
		new Thread()
		{
			public void run()
			{
				// The whole file at localFilePath is read into memory and posted to the same host
				// as the bitmap upload.
				File uploadFile = new File(localFilePath); //新建文件
				System.out.println("local file path : " + uploadFile);
				InputStream stream = null;
				try
				{
					stream = new FileInputStream(uploadFile);
					System.out.println("AA");
					ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
					System.out.println("BB");
					byte[] buff = new byte[1024];
					System.out.println("CC");
					int rc = 0;
					while((rc = stream.read(buff)) != -1)
					{
						swapStream.write(buff, 0, rc);
					}
					System.out.println("DD");
					Request request = null;
					request = new Request.Builder()
							.header("Content-Type", "png")
							.url("http://www.image-host.example:4869")
							.post(RequestBody.create(MEDIA_TYPE_PNG, swapStream.toByteArray()))
							.build();
					System.out.println("EE");
					OkHttpClient okHttpClient = new OkHttpClient();
					System.out.println("FF");
					Response response;
					response = okHttpClient.newCall(request).execute();
					System.out.println("GG");
					// Only an exact 200 counts as success here, while the bitmap upload accepts
					// any isSuccessful code. The message carries the bare md5, with no face or
					// ret.
					if(response.code() == 200)
					{
						System.out.println("TTTT");
						JSONObject tmp = new JSONObject(response.body().string()); //JSON字符串
						JSONObject data = new JSONObject(tmp.getString("info"));
						Message message = imgHandler.obtainMessage(UPLOAD_FILE_SUCESS, data.getString("md5"));
						imgHandler.sendMessage(message);
						Log.e("yyy", "/////////////////" + data.getString("md5"));
					}
					else
					{
						imgHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					imgHandler.sendEmptyMessage(UPLOAD_FILE_FAILED);
				}
				finally
				{
					// stream stays null if opening the file failed, which is why it is checked
					// before closing.
					if(stream != null)
					{
						try
						{
							stream.close();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}


	/**
	 * 将图标转为String格式
	 */
	public String convertIconToString(Bitmap bitmap)
	{
		// 第一步:将Bitmap压缩至字节数组输出流ByteArrayOutputStream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// 第二步:利用Base64将字节数组输出流中的数据转换成字符串String
		byte[] byteArray = baos.toByteArray();
		// Base64.DEFAULT inserts line breaks into long output, so decoding must use a mode that
		// accepts them.
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}

	/**
	 * Decodes the image file at filePath, scaled to fit inside the operating region for the
	 * current cloth type and keeping its aspect ratio.
	 */
	public Bitmap convertStringToIcon(String filePath)
	{
		System.out.println("+++++++++AAAA++++++++");
		Rect operRect = null;
		// The region depends on AppContent.CUR_SELECTED_CLOTH_TYPE: CLOTH uses the cloth region
		// and anything else the BEIXIN one. Each falls back to its full-screen-width rect when the
		// self-make page rect is unset, and null is returned if both are null.
		if("CLOTH".equals(AppContent.CUR_SELECTED_CLOTH_TYPE))
		{
			operRect = AppParams.CLOTH_OPER_REGION_RECT_IN_SELF_MAKE_PAGE;
			if(operRect == null)
			{
				operRect = AppParams.FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT;
			}
		}
		else
		{
			//目前只有这两种情况
			operRect = AppParams.BEIXIN_OPER_REGION_RECT_IN_SELF_MAKE_PAGE;
			if(operRect == null)
			{
				operRect = AppParams.FULL_SCREEN_WIDTH_BEIXIN_OPER_REGION_RECT;
			}
		}
		if(operRect == null)
		{
			return null;
		}
		System.out.println(AppContent.CUR_SELECTED_CLOTH_TYPE + "");
		System.out.println(operRect);
		System.out.println("+++++++++AAAA++++++++");
		//图标操作区域的宽高
		int maxW = operRect.right - operRect.left;
		int maxH = operRect.bottom - operRect.top;
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;            //只读取图片尺寸，不分配像素内存
		BitmapFactory.decodeFile(filePath, options);
		// 图片尺寸与操作区域尺寸之比
		float bitmap_w_div_maxw = (float) options.outWidth / maxW;
		float bitmap_h_div_maxh = (float) options.outHeight / maxH;

		//计算等比例缩放后的尺寸
		int w = 0;
		int h = 0;
		System.out.println("###AAA###");
		System.out.println((int) (options.outHeight * ((float) maxW / options.outWidth)));
		System.out.println("###AAA###");
		// The side that overflows more is fitted exactly. Example: a 1000x500 image in a 400x300
		// region gives ratios 2.5 and 1.67, so the width wins and the target becomes 400x200. If
		// only one side overflows, that side is fitted; if neither does, the original size is
		// kept.
		if((bitmap_w_div_maxw > 1) && (bitmap_h_div_maxh > 1))
		{

			if(bitmap_w_div_maxw > bitmap_h_div_maxh)
			{
				System.out.println("1111111111111111111");
				h = (int) (options.outHeight * ((float) maxW / options.outWidth));
				options.outWidth = maxW;
				System.out.println(h);
				System.out.println((int) (options.outHeight * ((float) maxW / options.outWidth)));
				options.outHeight = h;
			}
			else
			{
				System.out.println("2222222222222222222");
				w = (int) (options.outWidth * ((float) maxH / options.outHeight));
				options.outHeight = maxH;
				options.outWidth = w;
			}
		}
		else if((bitmap_w_div_maxw > 1))
		{
			System.out.println("33333333333333333333");
			h = (int) (options.outHeight * ((float) maxW / options.outWidth));
			options.outWidth = maxW;
			options.outHeight = h;
		}
		else if((bitmap_h_div_maxh > 1))
		{
			System.out.println("44444444444444444444");
			w = (int) (options.outWidth * ((float) maxH / options.outHeight));
			options.outHeight = maxH;
			options.outWidth = w;
		}

		System.out.println("####BBBBBBBBBBBBBBB####");
		System.out.println(maxW);
		System.out.println(maxH);
		System.out.println(w);
		System.out.println(h);
		System.out.println(options.outWidth);
		System.out.println(options.outHeight);
		System.out.println("####BBBBBBBBBBBBBBB####");
		options.inJustDecodeBounds = false;
		// targetW and targetH must be read now, because the next decode overwrites outWidth and
		// outHeight with the decoded size.
		int targetW = options.outWidth;
		int targetH = options.outHeight;
		// Subsampling by the larger ratio, cut to an int (2.5 becomes 2), lowers memory before the
		// exact scaling. The decoder may round this down to a power of two, so a final rescale can
		// follow. An image that already fits gets 1.
		options.inSampleSize = Math.max(1, (int) Math.max(bitmap_w_div_maxw, bitmap_h_div_maxh));
		Bitmap decoded = BitmapFactory.decodeFile(filePath, options);
		// A failed decode returns null, and when the decoded size already matches, no extra copy
		// is made.
		if((decoded == null) || ((decoded.getWidth() == targetW) && (decoded.getHeight() == targetH)))
		{
			return decoded;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetW, targetH, true);
		// createScaledBitmap can return the same object, so the source is recycled only if a new
		// bitmap was made.
		if(scaled != decoded)
		{
			decoded.recycle();
		}
		return scaled;
	}

	/**
	 *
	 * @param aboveBit：上面图层
	 * @param belowBit：下面图层
	 * @param paint
	 * @return
	 */
	public Bitmap combineShareBitmap(Bitmap aboveBit, Bitmap belowBit, Paint paint)
	{
		// The output is always 640x1191. belowBit is stretched over all of it and aboveBit into
		// AppParams.BASE_CLOTH_OPER_REGION_RECT, so that rect is in these output pixels.
		Bitmap combineBitmap = Bitmap.createBitmap(640, 1191, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combineBitmap);
		canvas.drawBitmap(belowBit, null, new Rect(0, 0, 640, 1191), paint);
		canvas.drawBitmap(aboveBit, null, new Rect(AppParams.BASE_CLOTH_OPER_REGION_RECT.left,
				AppParams.BASE_CLOTH_OPER_REGION_RECT.top,
				AppParams.BASE_CLOTH_OPER_REGION_RECT.right,
				AppParams.BASE_CLOTH_OPER_REGION_RECT.bottom), paint);
		return combineBitmap;
	}

	/**
	 * 合并bitmap
	 *
	 * @param aboveBit
	 * @param belowBit
	 * @param paint
	 * @return
	 */
	public Bitmap combineBitmap(Bitmap aboveBit, Bitmap belowBit, Paint paint)
	{
		// The output takes belowBit's size. aboveBit is drawn unscaled at the top-left corner, so
		// any part beyond belowBit's bounds is cut off. A new bitmap is returned and the inputs
		// are not changed.
		final Bitmap combineBitmap = Bitmap.createBitmap(belowBit.getWidth(), belowBit.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(combineBitmap);
		canvas.drawBitmap(belowBit, 0, 0, paint);
		canvas.drawBitmap(aboveBit, 0, 0, paint);
		return combineBitmap;
	}

	/**
	 * 合并新的图层
	 */
	public void combineBitmap()
	{
		// Flattens up to three layers from AppContent, in the order sFirstLayer, sSecondLayer,
		// sThirdLayer, into AppContent.SELF_MAKE_COMBINE_PIC_BIT, each drawn with its own paint.
		// The result is reset to null first, so it stays null when no layer has a bitmap.
		NewSelfMakeLayer currentLayer = AppContent.sFirstLayer;
		int height = 0;
		int width = 0;
		Canvas canvas = null;
		AppContent.SELF_MAKE_COMBINE_PIC_BIT = null;
		if((currentLayer != null) && (currentLayer.getLayerBmp() != null))
		{
			//初始化画布
			if((width == 0) || (height == 0))
			{
				width = AppContent.sFirstLayer.getLayerBmp().getWidth();
				height = AppContent.sFirstLayer.getLayerBmp().getHeight();
				AppContent.SELF_MAKE_COMBINE_PIC_BIT = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Log.i("uploadBitmap", "正面图层" + AppContent.SELF_MAKE_COMBINE_PIC_BIT);
				canvas = new Canvas(AppContent.SELF_MAKE_COMBINE_PIC_BIT);
			}
			int left = 0;
			int top = 0;
			int right = width;
			int bottom = height;
			// A null source rect takes the whole layer bitmap and stretches it to the canvas. For
			// example, a 300x400 second layer over a 600x800 first layer is drawn at double size.
			canvas.drawBitmap(currentLayer.getLayerBmp(), null, new Rect(left, top, right, bottom), currentLayer.getLayer_paint());
		}
		currentLayer = AppContent.sSecondLayer;
		if((currentLayer != null) && (currentLayer.getLayerBmp() != null))
		{ //绘制第二层
			//初始化画布
			if((width == 0) || (height == 0))
			{
				width = currentLayer.getLayerBmp().getWidth();
				height = currentLayer.getLayerBmp().getHeight();
				AppContent.SELF_MAKE_COMBINE_PIC_BIT = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(AppContent.SELF_MAKE_COMBINE_PIC_BIT);
			}
			int left = 0;
			int top = 0;
			int right = width;
			int bottom = height;
			canvas.drawBitmap(currentLayer.getLayerBmp(), null, new Rect(left, top, right, bottom), currentLayer.getLayer_paint());
		}
		currentLayer = AppContent.sThirdLayer;
		if((currentLayer != null) && (currentLayer.getLayerBmp() != null))
		{ //绘制第三层
			//初始化画布
			if((width == 0) || (height == 0))
			{
				width = currentLayer.getLayerBmp().getWidth();
				height = currentLayer.getLayerBmp().getHeight();
				AppContent.SELF_MAKE_COMBINE_PIC_BIT = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(AppContent.SELF_MAKE_COMBINE_PIC_BIT);
			}
			int left = 0;
			int top = 0;
			int right = width;
			int bottom = height;
			canvas.drawBitmap(currentLayer.getLayerBmp(), null, new Rect(left, top, right, bottom), currentLayer.getLayer_paint());
		}
		if(canvas != null)
		{
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}

	}

	/**
	 * Bitmap转InputStream
	 *
	 * @param bm
	 * @param quality :0~100, 压缩质量
	 * @return
	 */
	public InputStream bitmap2InputStream(Bitmap bm, int quality)
	{
		// Encodes the bitmap to PNG in memory and wraps the bytes in a stream. PNG ignores
		// quality, so the 0~100 value does not change the output.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	public void saveBitmap(String filePath, final Bitmap bitmap)
	{
		// Any existing file at filePath is deleted first, and the bitmap is then written as PNG;
		// the parent folder must exist. Errors are only printed, so the caller cannot tell whether
		// the file was written.
		File me_icon = new File(filePath);
		if(me_icon.exists())
		{
			me_icon.delete();
		}

		try
		{
			FileOutputStream out = new FileOutputStream(me_icon);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Fetches path with a bodiless POST. It returns the body bytes on 200 and null on any other
	 * code or on an I/O error, and disconnects in every case. Only a 3-second read timeout is set.
	 */
	public static byte[] getImageData(String path)
	{
		java.net.HttpURLConnection conn = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = null;
		try
		{
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setReadTimeout(3000);
			conn.connect();
			if(conn.getResponseCode() == 200)
			{
				byte[] bt = new byte[1024];
				InputStream is = conn.getInputStream();
				while(true)
				{
					int len = is.read(bt);
					if(len == -1) break;
					baos.write(bt, 0, len);
					baos.flush();
				}
				is.close();
				data = baos.toByteArray();
			}
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		return data;
	}
}
