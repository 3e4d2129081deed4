/*
 * Runs a native game engine inside an Android activity, getting storage, game data, in-app billing
 * and device services ready before the engine starts. onCreate sets up billing, the wake lock and
 * settings, then checks storage and unpacked data. If the data is ready it starts the game at
 * once; otherwise unpacking begins and the static gameHandler, through the static gameActivity
 * field, shows progress and calls startGame on success. Lifecycle callbacks, window focus and a
 * screen-off receiver pause and resume video, audio, the GL view and sensors, and switch the local
 * push service on leaving and returning. onDestroy purges each helper and clears the static
 * fields.
 */
package com.minelor.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.minelor.engine.consts.GameConfig;
import com.minelor.engine.consts.PlatformChannel;
import com.minelor.engine.google.gcm.GCMUtils;
import com.minelor.engine.utils.audio.AudioEngine;
import com.minelor.engine.utils.chat.ChatUtils;
import com.minelor.engine.utils.common.CommonUtils;
import com.minelor.engine.utils.data.DataUtils;
import com.minelor.engine.utils.gl.GL2JNILib;
import com.minelor.engine.utils.gl.GL2JNIView;
import com.minelor.engine.utils.input.TextInput;
import com.minelor.engine.utils.network.ExtHttpConnection;
import com.minelor.engine.utils.network.NetUtils;
import com.minelor.engine.utils.notification.NotificationUtils;
import com.minelor.engine.utils.socail.SoCailUtils;
import com.minelor.engine.utils.store.util.IabHelper;
import com.minelor.engine.utils.store.util.IabResult;
import com.minelor.engine.utils.store.util.Inventory;
import com.minelor.engine.utils.store.util.Purchase;
import com.minelor.engine.utils.system.DebugUtil;
import com.minelor.engine.utils.system.DeviceInfo;
import com.minelor.engine.utils.video.VideoEngine;
import com.minelor.engine.utils.view.MyRelativeLayout;
import com.minelor.platformsdk.EventTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GameActivity extends Activity
{
	/**
	 * Public debug switch; nothing below reads it, so other engine classes may test it.
	 */
	public static final boolean DEBUG                 = false;

	private static final boolean DEBUG_LIFE_CYCLE      = true;

	private static final boolean DEBUG_INIT_DATA       = false;

	private static final String  TAG                   = "GameActivity";

	private static final String  LIB_NAME              = "T4FEngine";

	/**
	 * Both delays are 120 * 1000 = 120000 ms, two minutes, assuming the usual millisecond timing.
	 */
	private static final long    VERIFY_PURCHASE_DELAY = 120 * 1000;

	private static final long    REGISTER_GCM_DELAY    = 120 * 1000;

	/**
	 * How long startDisplayLogo keeps the logo as the GL view background before clearing it.
	 */
	private static final long LOGO_DISPLAY_TIME = 3000;

	/**
	 * Request code handed to launchPurchaseFlow by BuyItem to tag the purchase activity result.
	 */
	static final int RC_REQUEST = 10001;


	private boolean isFaceBookLogin=false;

	/**
	 * Created in initGooglePlay, used by BuyItem, queryItem and ComfirOrder, and disposed and
	 * nulled in onDestroy.
	 */
	public IabHelper mHelper;

	/**
	 * Set by both inventory listeners from whether the inventory holds a SKU_PREMIUM purchase.
	 */
	private boolean mIsPremium = false;

	public HashMap<String, String> mHashMap=new HashMap<String, String>();

	/**
	 * Queue of owned purchases waiting to be consumed: mVerListener appends to it and ComfirOrder
	 * removes one at a time from the front.
	 */
	public ArrayList<Purchase> mComfirMap=new ArrayList<Purchase>();

	/**
	 * Dialog ids run from 1 (DIALOG_EXIT_GAME) to 10 (DIALOG_LOADING), each one more than the
	 * last, and are passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DIALOG_EXIT_GAME                  = 1;

	public static final int DIALOG_NEED_MOUNT_SD              = DIALOG_EXIT_GAME + 1;

	public static final int DIALOG_SD_SPACE_NOT_ENOUGH        = DIALOG_NEED_MOUNT_SD + 1;

	public static final int DIALOG_UNZIP_FAILED               = DIALOG_SD_SPACE_NOT_ENOUGH + 1;

	public static final int DIALOG_CANNOT_CONNECT_ANDROID_MARKET = DIALOG_UNZIP_FAILED + 1;

	public static final int DIALOG_GOOGLE_BILLING_NOT_SUPPORTED =DIALOG_CANNOT_CONNECT_ANDROID_MARKET + 1;

	public static final int DIALOG_PAYMENT_PURCHASED          = DIALOG_GOOGLE_BILLING_NOT_SUPPORTED + 1;

	public static final int DIALOG_GCM_ERROR_ACCOUNT_MISSING = DIALOG_PAYMENT_PURCHASED + 1;

	public static final int DIALOG_GCM_ERROR_AUTHENTICATION_FAILED = DIALOG_GCM_ERROR_ACCOUNT_MISSING + 1;

	public static final int DIALOG_LOADING                    = DIALOG_GCM_ERROR_AUTHENTICATION_FAILED + 1;

	/**
	 * Handler message codes run from 1000 to 1005, so they do not overlap the dialog ids 1 to 10.
	 */
	public static final int MSG_UNZIP_DATA_SHOW_LOADING_DIALOG = 1000;

	public static final int MSG_UNZIP_DATA_FAILED             = MSG_UNZIP_DATA_SHOW_LOADING_DIALOG + 1;

	public static final int MSG_UNZIP_DATA_SET_PROGRESS       = MSG_UNZIP_DATA_FAILED + 1;

	public static final int MSG_UNZIP_DATA_SUCCEEDED          = MSG_UNZIP_DATA_SET_PROGRESS + 1;

	public static final int MSG_ACQUIRE_WAKE_LOCK             = MSG_UNZIP_DATA_SUCCEEDED + 1;

	public static final int MSG_RELEASE_WAKE_LOCK             = MSG_ACQUIRE_WAKE_LOCK + 1;

	public static final String SKU_PREMIUM = "premium";
	public static final String SKU_GAS   = "gas";


	public static GameActivity gameActivity = null;

	/**
	 * Built when the class loads, so it is bound to that thread's looper. The unpacking code
	 * reports its progress here, and the handler calls methods on the static gameActivity, so that
	 * field must be set before any of these messages arrive. The two wake-lock codes are accepted
	 * but do nothing.
	 */
	public static Handler gameHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {

			case MSG_UNZIP_DATA_SHOW_LOADING_DIALOG:
				gameActivity.showLoadingDialog();
				break;
			case MSG_UNZIP_DATA_FAILED:
				gameActivity.dismissLoadingDialog();
				gameActivity.showDialog(DIALOG_UNZIP_FAILED);
				break;
			case MSG_UNZIP_DATA_SET_PROGRESS:
				// arg1 is put into the unzipping message format by setLoadingDialogProgress.
				gameActivity.setLoadingDialogProgress(msg.arg1);
				break;
			// Success closes the progress dialog and takes the same startGame path that onCreate
			// uses when no unpacking was needed.
			case MSG_UNZIP_DATA_SUCCEEDED:
				gameActivity.dismissLoadingDialog();
				gameActivity.startGame();
				break;
			case MSG_ACQUIRE_WAKE_LOCK:
				break;
			case MSG_RELEASE_WAKE_LOCK:
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	static {
		DebugUtil.LogWarn(TAG, "load library");
		// Loads the native engine when the class loads, before native methods such as
		// setAssetManager can be called.
		System.loadLibrary(LIB_NAME);
	}

	/**
	 * These seven getters are meant to be overridden by a subclass. assert only fires when
	 * assertions are enabled; otherwise the base version quietly returns an empty string.
	 */
	public String getProjectID(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getSharedPreferenceName(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getAppsflyerKey(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getFlurryKey(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getFacebookAppID(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getUmengKey(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	public String getUmengChannel(){
		assert(false):"should override this function in CustomGameActivity";
		return "";
	}

	/**
	 * Checked for null by onStart, onResume, onPause and onWindowFocusChanged, so the lifecycle
	 * steps that touch the engine only run once this view is set.
	 */
	public GL2JNIView mGLView = null;

	private MyRelativeLayout gameLayout = null;

	private ProgressDialog loadingDialog = null;

	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * True between acquireWakeLock and releaseWakeLock; onResume and onPause re-acquire and
	 * release the lock only while it is true.
	 */
	private boolean isScreenLocked = false;

	private ScreenOffReceiver screenOffReceiver = null;

	public boolean isEnterBackground = false;

	/**
	 * Builds a managed dialog for each id sent to showDialog; the activity caches it after the
	 * first call. Start-failure dialogs close the game, billing dialogs offer a help link, and GCM
	 * dialogs open account settings. Unknown ids go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;

		switch (id) {
		case DIALOG_EXIT_GAME:
			dialog = new AlertDialog.Builder(this)
			.setMessage(R.string.dialog_msg_exit_game)
			.setPositiveButton(R.string.yes, getFinishGameBtnListener())
			.setNegativeButton(R.string.no, null)
			.create();
			break;
		case DIALOG_NEED_MOUNT_SD:
			dialog = createStartFailedDialog(R.string.dialog_msg_need_mount_sd);
			break;
		case DIALOG_SD_SPACE_NOT_ENOUGH:
			dialog = createStartFailedDialog(R.string.dialog_msg_sd_space_not_enough);
			break;
		case DIALOG_UNZIP_FAILED:
			dialog = createStartFailedDialog(R.string.dialog_msg_unzip_failed);
			break;
		case DIALOG_CANNOT_CONNECT_ANDROID_MARKET:
			dialog = createGoogleBillingErrorDialog(R.string.dialog_title_cannot_connect, R.string.dialog_msg_cannot_connect);
			break;
		case DIALOG_GOOGLE_BILLING_NOT_SUPPORTED:
			dialog = createGoogleBillingErrorDialog(R.string.dialog_title_billing_not_supported, R.string.dialog_msg_billing_not_supported);
			break;
		case DIALOG_PAYMENT_PURCHASED:
			dialog = new AlertDialog.Builder(this)
			.setMessage(R.string.dialog_msg_payment_purchased)
			.setPositiveButton(R.string.ok, null)
			.setCancelable(false)
			.create();
			break;
		case DIALOG_GCM_ERROR_ACCOUNT_MISSING:
			dialog = createGoogleGCMErrorDialog(DIALOG_GCM_ERROR_ACCOUNT_MISSING, R.string.dialog_msg_gcm_error_account_missing);
			break;
		case DIALOG_GCM_ERROR_AUTHENTICATION_FAILED:
			dialog = createGoogleGCMErrorDialog(DIALOG_GCM_ERROR_AUTHENTICATION_FAILED, R.string.dialog_msg_gcm_error_authentication_failed);
			break;
		case DIALOG_LOADING:
			dialog = createLoadingDialog();
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Releases the wake lock before finishing. Failures from deleteFBIcon are ignored so that
	 * finish() still runs.
	 */
	private DialogInterface.OnClickListener getFinishGameBtnListener() {
		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichBtn) {
				releaseWakeLock();
				try{
					CommonUtils.deleteFBIcon();
				}catch(Exception e){

				}
				finish();
			}
		};
	}

	private DialogInterface.OnClickListener getCancelFinishGameBtnListener() {
		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichBtn) {
			}
		};
	}

	private DialogInterface.OnClickListener getDialogDismissBtnListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichBtn) {
				dialog.dismiss();
			}
		};
	}

	/**
	 * Fills the %lang% and %region% placeholders from the default locale. For example, en_US turns
	 * "x/%lang%/%region%" into "x/en/us". A locale with no country, such as plain "fr", uses the
	 * language for both, giving "x/fr/fr". Strings without either placeholder are returned
	 * unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().length() == 0 ? locale.getLanguage().toLowerCase() : locale.getCountry().toLowerCase());
		}
		return str;
	}

	private DialogInterface.OnClickListener getGoogleBillingErrorNegativeBtnListener() {
		// The help URL is built once, when the listener is made, so it keeps the locale that was
		// current when the dialog was created.
		final Uri helpUri = Uri.parse(replaceLanguageAndRegion(getString(R.string.google_billing_help_url)));
		return new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichBtn) {
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
				startActivity(intent);
			}
		};
	}

	/**
	 * Maps the dialog tag to a system settings screen: DIALOG_GCM_ERROR_ACCOUNT_MISSING opens
	 * add-account and DIALOG_GCM_ERROR_AUTHENTICATION_FAILED opens sync settings.
	 */
	private DialogInterface.OnClickListener getGCMPositiveBtnListener(final int tag) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichBtn) {
				Intent intent = null;
				switch(tag) {
				case DIALOG_GCM_ERROR_ACCOUNT_MISSING:
					intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
					break;

				case DIALOG_GCM_ERROR_AUTHENTICATION_FAILED:
					intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
					break;

				default:
					break;
				}
				startActivity(intent);
			}
		};
	}

	private DialogInterface.OnClickListener getGCMNegativeBtnListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichBtn) {
				// "Remind me later" only sets this static flag on GCMIntentService; the dialog
				// closes on its own.
				GCMIntentService.isAlertMute = true;
			}
		};
	}

	/**
	 * Updates an AlertDialog in place. A null argument leaves that part as it is, and a null
	 * button listener falls back to one that just dismisses. A button that is already shown gets
	 * its text changed directly, as well as being re-registered through setButton.
	 */
	@SuppressWarnings("unused")
	private void refreshDialog(AlertDialog dialog, String title, String msg, String positiveBtnTxt,
			DialogInterface.OnClickListener positiveBtnListener, String negativeBtnTxt, DialogInterface.OnClickListener negativeBtnListener) {
		if (title != null) {
			dialog.setTitle(title);
		}
		if (msg != null) {
			dialog.setMessage(msg);
		}
		if (positiveBtnTxt != null) {
			Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			if (positiveBtn != null) {
				positiveBtn.setText(positiveBtnTxt);
			}
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, positiveBtnListener == null ? getDialogDismissBtnListener() : positiveBtnListener);
		}
		if (negativeBtnTxt != null) {
			Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			if (negativeBtn != null) {
				negativeBtn.setText(negativeBtnTxt);
			}
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnTxt, negativeBtnListener == null ? getDialogDismissBtnListener() : negativeBtnListener);
		}
	}

	/**
	 * Used for storage and unpacking failures. The dialog cannot be cancelled, so the only way out
	 * is OK, which releases the wake lock and finishes the activity.
	 */
	private AlertDialog createStartFailedDialog(int msgId) {
		return new AlertDialog.Builder(this)
		.setTitle(R.string.sorry)
		.setIcon(android.R.drawable.stat_notify_sdcard_usb)
		.setMessage(msgId)
		.setPositiveButton(R.string.ok, getFinishGameBtnListener())
		.setCancelable(false)
		.create();
	}

	private AlertDialog createGoogleBillingErrorDialog(int titleId, int msgId) {
		return new AlertDialog.Builder(this)
		.setTitle(titleId)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(msgId)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, null)
		.setNegativeButton(R.string.learn_more, getGoogleBillingErrorNegativeBtnListener())
		.create();
	}

	/**
	 * tag is the dialog id itself and is passed on so the positive button can choose which
	 * settings screen to open.
	 */
	private AlertDialog createGoogleGCMErrorDialog(int tag, int msgId) {
		return new AlertDialog.Builder(this)
		.setTitle(R.string.dialog_title_gcm_error)
		.setMessage(msgId)
		.setPositiveButton(R.string.ok, getGCMPositiveBtnListener(tag))
		.setNegativeButton(R.string.remind_me_later, getGCMNegativeBtnListener())
		.setCancelable(false)
		.create();
	}

	/**
	 * Spinner with no title or message that cannot be cancelled; it backs DIALOG_LOADING.
	 */
	private Dialog createLoadingDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the back key never finishes the activity directly;
		// CommonUtils.onBackKeyPressed handles it.
		CommonUtils.onBackKeyPressed();
	}

	/**
	 * Passes shakes to the engine: a reading is forwarded only after enough strong readings happen
	 * close enough together.
	 */
	class MySensorEventListener implements SensorEventListener
	{
		/**
		 * count is the number of strong readings in the current burst; timeCount is the number of
		 * readings since the last strong one.
		 */
		private int count = 0;
		private int timeCount = 0;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}


		/**
		 * sensity is the number of strong readings needed to fire; reSensity is the length of the
		 * quiet run, in readings, that clears the burst. Both can be changed through
		 * enableAccelerometer.
		 */
		private int sensity=5;
		private int reSensity=15;



		public void setSensor(int sensity,int resensity){
			this.sensity=sensity;
			this.reSensity=resensity;
		}
		/**
		 * With the defaults 5 and 15, timeCount is raised before the reset test, so at most 14
		 * quiet readings may fall between strong ones. A 15th quiet reading sets count back to 0.
		 * Once five strong readings land inside that window, the fifth reading's values go to
		 * GL2JNILib.accelerometerEvent and both counters reset. After scaling, a device lying flat
		 * at rest reads about -1 on z, which is why z has the wider limit of 2.
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {
			// scale m/s^2 to inverted units of g (-1/9.81)
			float after_x = event.values[0] * -0.101936795F;
			float after_y = event.values[1] * -0.101936795F;
			float after_z = event.values[2] * -0.101936795F;


			timeCount++;


			if(timeCount>=reSensity){
				count = 0;
				timeCount=0;
			}

			if(Math.abs(after_x)>1.0F || Math.abs(after_y)>1.0F || Math.abs(after_z)>2.0F) {
				count++;
				timeCount=0;
			}

			if(count >= sensity ) {
				count = 0;
				timeCount=0;
				GL2JNILib.accelerometerEvent(after_x, after_y, after_z);
			}
		}

	}


	/**
	 * These four fields are set in startGame and nulled in releaseData. m_accelerometerEnabled
	 * remembers the setting the game asked for, so a resume can restore it.
	 */
	private MySensorEventListener m_sensorEventListener;
	private SensorManager m_sensorManager;
	private Sensor m_accelerometer;
	private boolean m_accelerometerEnabled;

	/**
	 * Needs startGame to have run first, since it uses m_sensorEventListener and, through
	 * updateAccelerometer, m_sensorManager.
	 */
	public void enableAccelerometer(boolean isEnable,int sensity,int reSensity){
		DebugUtil.LogDebug(TAG, "enableAccelerometer " + isEnable+": "+sensity+"  "+reSensity);
		m_sensorEventListener.setSensor(sensity, reSensity);

		updateAccelerometer(isEnable);
		m_accelerometerEnabled = isEnable;

	}

	/**
	 * Unregisters first so that repeated calls never register the listener twice; it registers
	 * again only when isActive is true.
	 */
	protected void updateAccelerometer(boolean isActive){
		m_sensorManager.unregisterListener(m_sensorEventListener);
		if(isActive){
			m_sensorManager.registerListener(m_sensorEventListener, m_accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}

	}

	/**
	 * A pause turns the listener off without touching m_accelerometerEnabled, so the next resume
	 * brings back whatever the game last asked for.
	 */
	protected void suspendResumeSensors(boolean isResume){
		if(isResume){
			updateAccelerometer(m_accelerometerEnabled);
		}else{
			updateAccelerometer(false);
		}

	}

	private static native void setAssetManager(AssetManager assetMgr);

	private boolean isInit = true;


	/**
	 * On success, updates mIsPremium and then checks the first five entries of skuList, stopping
	 * at the first one that is owned; the loop records nothing else.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (result.isFailure()) {
				return;
			}

			mIsPremium = inventory.hasPurchase(SKU_PREMIUM);


			for(int i=0;i<5;i++){
				if (inventory.hasPurchase(skuList.get(i).toString())) {
					break;
				}
			}
		}
	};

	public void CloseSession(){
		Log.v("devlog","CloseSession"); 

		Log.v("devlog","CloseSession 3");   
	}
	/**
	 * Product ids filled in initGooglePlay. Its order is the order in which mVerListener queues
	 * purchases.
	 */
	public ArrayList skuList = new ArrayList();  
	/**
	 * Starts an async inventory query whose result goes to mVerListener.
	 */
	public void queryItem(){
		mHelper.queryInventoryAsync(mVerListener);
	}
	/**
	 * Each call handles one purchase: it starts async consumption of the head of mComfirMap,
	 * removes it at once, and then calls SentComfirOrderToServer. With an empty queue nothing
	 * happens. Exceptions are printed, not thrown.
	 */
	public void ComfirOrder(){
		try {
			if(mComfirMap.size()>0){
				mHelper.consumeAsync(mComfirMap.get(0), mConsumeFinishedListener);
				mComfirMap.remove(0);

				SentComfirOrderToServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}




	}

	private void setThirdparty() {

	}

	public void SentComfirOrderToServer(){


	}

	/**
	 * findViewById depends on setContentView having run in onCreate. The dim wake lock is held
	 * through the data check and any unpacking, and is released in startGame.
	 */
	private void initData() {
		gameLayout = findViewById(R.id.gameLayout);

		DataUtils.initGameSettings();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyWakeTag");
		// onResume takes the lock again, so one release must free it whatever the count.
		mWakeLock.setReferenceCounted(false);

		acquireWakeLock();
	}

	/**
	 * Sets isScreenLocked so that onResume and onPause keep re-taking and freeing this lock.
	 */
	private void acquireWakeLock() {
		if (mWakeLock != null) {
			isScreenLocked = true;
			mWakeLock.acquire();
		}
	}

	/**
	 * Nulling the field makes later acquire and release calls, the onResume and onPause handling,
	 * and the cleanup in releaseData all skip the lock.
	 */
	private void releaseWakeLock() {
		if (mWakeLock != null) {
			isScreenLocked = false;
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * Returns true only when storage is mounted and the data is already unpacked and current. An
	 * unmounted card shows DIALOG_NEED_MOUNT_SD. An expired app version, an unset
	 * KEY_HAS_UNZIP_DATA flag or a missing resource folder starts unzipGameData and returns false.
	 * In that case the game starts later, through MSG_UNZIP_DATA_SUCCEEDED on gameHandler.
	 */
	private boolean canStartGame() {
		boolean canStart = true;

		if (!DataUtils.isStorageMounted()) {
			canStart = false;
			showDialog(DIALOG_NEED_MOUNT_SD);
		} else {
			File dataFolder = new File(DataUtils.RESOURCE_ROOT_DIRECTORY);

			DebugUtil.LogInfo(TAG, "canStartGame " + DataUtils.RESOURCE_ROOT_DIRECTORY + " over");

			if (DataUtils.isAppVersionExpired()) {
				DataUtils.unzipGameData();
				canStart = false;
			} else if (!DataUtils.getSharedPreferences().getBoolean(DataUtils.KEY_HAS_UNZIP_DATA, false) || !dataFolder.exists()) {
				DataUtils.unzipGameData();
				canStart = false;
			}
		}
		return canStart;
	}

	private void showLoadingDialog() {
		// A new dialog is made on each call, and the field is what setLoadingDialogProgress and
		// dismissLoadingDialog act on.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle(R.string.dialog_title_unzipping_file);
		setLoadingDialogProgress(0);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	private void setLoadingDialogProgress(int progress) {
		if (loadingDialog != null) {
			// The resource string is used as a format pattern with progress as its only argument.
			loadingDialog.setMessage(String.format(getString(R.string.dialog_msg_unzipping_file), progress));
		}
	}

	public void BuyItem(String productId) {
		// The result is delivered to mPurchaseFinishedListener, and the activity result is tagged
		// with RC_REQUEST.
		mHelper.launchPurchaseFlow(this, productId, RC_REQUEST, mPurchaseFinishedListener);
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Reached either directly from onCreate or from gameHandler after unpacking. The helpers are
	 * set up before the native view and paths are created. The sensor objects are made here, so
	 * enableAccelerometer is only usable after this method. The screen-off receiver is registered,
	 * and the startup wake lock is released.
	 */
	private void startGame() {
		DebugUtil.LogDebug(TAG, "startGame");

		initUtils();

		GL2JNILib.createView();
		GL2JNILib.setupPaths();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		enableHardwareAcceleration();

		// Get an instance of the SensorManager
		m_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// Get an instance of the Accelerometer
		m_accelerometer = m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Initialise the sensor listener
		m_sensorEventListener = new MySensorEventListener();

		registerScreenOffReceiver();

		releaseWakeLock();

		// Drops the layout's background drawable in favour of plain black before asking for a GC.
		gameLayout.setBackgroundDrawable(null);
		gameLayout.setBackgroundColor(Color.BLACK);
		System.gc();

	}

	private void startDisplayLogo(final int logoResId) {
		// The logo is set only if the clearing runnable was queued, so a logo is never left
		// without a scheduled removal after LOGO_DISPLAY_TIME.
		if (gameHandler.postDelayed(new Runnable() {
			public void run() {
				mGLView.setBackgroundResource(0);
				System.gc();
			}
		}, LOGO_DISPLAY_TIME)) {
			mGLView.setBackgroundResource(logoResId);
		}
	}

	private void initUtils() {
		DebugUtil.LogInfo(TAG, "initUtils");
		DeviceInfo.init();
		CommonUtils.init();
		NotificationUtils.init();
		SoCailUtils.init();
		VideoEngine.init();
		AudioEngine.init();
		TextInput.init();
		ExtHttpConnection.init();
		NetUtils.init();
		ChatUtils.init();

		if(GameConfig.getPlatformChannel().equals(PlatformChannel.gp_android)) {
		}
		// Registration is given this activity and runs on every channel; the channel check just
		// above has an empty body.
		GCMUtils.registerGCMService(this);
	}

	public void checkGoogleBillingSupported() {
		if(GameConfig.getPlatformChannel().equals(PlatformChannel.gp_android)) {
		}
	}

	/**
	 * Enabled Hardware Acceleration under Android 3.0 above
	 */
	private void enableHardwareAcceleration() {
		// The constant is read by reflection so the code still runs where the field is missing,
		// and -1 means it was not found.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			int FLAG_HARDWARE_ACCELERATED = -1;
			try {
				Field field = WindowManager.LayoutParams.class.getField("FLAG_HARDWARE_ACCELERATED");
				FLAG_HARDWARE_ACCELERATED = field.getInt(null);
			} catch (Exception e) {
				DebugUtil.LogException(TAG, e);
			}
			if(FLAG_HARDWARE_ACCELERATED != -1) {
				DebugUtil.LogWarn(TAG, "Enabled Hardware Acceleration, acceleratedFlag: " + FLAG_HARDWARE_ACCELERATED);
				// Passing the flag as both value and mask turns on only that bit and leaves the
				// other window flags as they are.
				getWindow().setFlags(FLAG_HARDWARE_ACCELERATED, FLAG_HARDWARE_ACCELERATED);
			}
		}
	}

	public MyRelativeLayout getGameLayout() {
		return gameLayout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugUtil.LogWarn(TAG, "GameActivity onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EventTracker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		DebugUtil.LogWarn(TAG, "GameActivity onCreate");
		try{
		CommonUtils.deleteFBIcon();
		}catch(Exception e){

		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);

		initGooglePlay();
		initData();
		setThirdparty();
		setAssetManager(getAssets());

		if (canStartGame()) {
			DebugUtil.LogWarn(TAG, "canStartGame");
			startGame();
		}
		EventTracker.onCreate(this);
	}


	/**
	 * skuList is filled before setup starts so that the inventory listeners can index it. Setup is
	 * async. Its result records billing support in GameConfig, and only on success does it query
	 * the inventory.
	 */
	private void initGooglePlay() {
		skuList.add("ge2_500_credits_an");
		skuList.add("ge2_1200_credits_an");
		skuList.add("ge2_2500_credits_an");
		skuList.add("ge2_14000_credits_an");
		skuList.add("ge2_6500_credits_an");
		mHelper = new IabHelper(this);


		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					GameConfig.setSupportGoogleBilling(false);
					return;
				}else{
					GameConfig.setSupportGoogleBilling(true);
				}

				mHelper.queryInventory(true,null);
			}
		});
	}

	// Listener that's called when we finish querying the items we own
	public IabHelper.QueryInventoryFinishedListener mVerListener = new IabHelper.QueryInventoryFinishedListener() {
		// After a successful query and a 2000 ms delay on gameHandler, each owned SKU from skuList
		// is added to mComfirMap in list order. SentComfirOrderToServer is called once, at the
		// last index. If skuList is empty, it is never called.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			Log.e("devlog", "Query inventory finished.");
			if (result.isFailure()) {
				Log.v("devlog", "Failed to query inventory: " + result);
				return;
			}else{

			}

			Log.d("devlog", "Query inventory was successful.");

			mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
			Log.d("devlog", "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

			gameHandler.postDelayed(new Runnable() {
				public void run() {
					for(int i=0;i<skuList.size();i++){
						if (inventory.hasPurchase(skuList.get(i).toString())) {
							mComfirMap.add(inventory.getPurchase(skuList.get(i).toString()));
						}

						if(i==skuList.size()-1){
							SentComfirOrderToServer();
						}

					}
				}
			}, 2000);

		}
	};



	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {

			}
			else {
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Failure returns early; success does nothing further here.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				return;
			}
			else {
			}

		}
	};

	/**
	 * Set from onWindowFocusChanged. It lets onResume leave foreground work for the moment focus
	 * comes back.
	 */
	private boolean isFocusLost = false;

	@Override
	protected void onRestart() {
		DebugUtil.LogWarn(TAG, "GameActivity onRestart");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		DebugUtil.LogWarn(TAG, "GameActivity onStart");
		// Lua resume only runs once the engine view exists; on the first start it is still null.
		if (mGLView != null) {
			CommonUtils.onLuaResume();
		}
		super.onStart();
		EventTracker.onStart();
	}

	@Override
	protected void onResume() {

		DebugUtil.LogWarn(TAG, "GameActivity onResume");
		// The lock is not reference counted, so taking it again after onPause released it is a
		// plain on/off switch.
		if (isScreenLocked && mWakeLock != null) {
			mWakeLock.acquire();
		}
		// If the window has no focus, foregrounding waits for onWindowFocusChanged(true). Both
		// paths can run for one resume, so doEnterForeground must cope with being called twice.
		if (mGLView != null && !isFocusLost) {
			doEnterForeground();
		}
		super.onResume();
		EventTracker.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DebugUtil.LogWarn(TAG, "GameActivity hasFocus=" + hasFocus);
		if (mGLView != null && hasFocus == true) {
			doEnterForeground();
		}
		isFocusLost = !hasFocus;

	}

	/**
	 * Undoes doEnterBackGround: clears the flag and stops the local push service, then resumes
	 * media, the GL view and the saved accelerometer setting.
	 */
	private void doEnterForeground() {
		isEnterBackground = false;
		NotificationUtils.stopLocalPushService();
		VideoEngine.resume();
		AudioEngine.resume();
		mGLView.onResume();
		suspendResumeSensors(true);
	}

	@Override
	protected void onPause() {
		DebugUtil.LogWarn(TAG, "GameActivity onPause");
		// Each pause step is in its own try block so that a failure in one still lets the others
		// and super.onPause() run.
		if (isScreenLocked && mWakeLock != null) {
			try {
				mWakeLock.release();
			} catch (Exception e) {

			}
		}
		if (mGLView != null) {

			try {
				VideoEngine.pause();
			} catch (Exception e) {

			}
			try {
				AudioEngine.pause();
			} catch (Exception e) {

			}
			try {
				mGLView.onPause();
			} catch (Exception e) {

			}
			suspendResumeSensors(false);
		}
		super.onPause();

		EventTracker.onPause();
	}

	/**
	 * Lua is paused first and then the activity is marked as backgrounded; a failure from
	 * onLuaPause is ignored.
	 */
	@Override
	protected void onStop() {
		DebugUtil.LogWarn(TAG, "GameActivity onStop");
		try {
			CommonUtils.onLuaPause();
		} catch (Exception e) {

		}
		doEnterBackGround();
		super.onStop();
		EventTracker.onStop();
	}

	/**
	 * The flag makes sure the local push service starts only once per background period, whether
	 * onStop or the screen-off receiver gets here first.
	 */
	public void doEnterBackGround() {

		if (isEnterBackground == false) {
			isEnterBackground = true;
			NotificationUtils.startLocalPushService();
		}
	}

	/**
	 * The billing helper is disposed and nulled before releaseData clears everything else.
	 * killSelf runs last, after the superclass and EventTracker have been told about the destroy.
	 */
	@Override
	protected void onDestroy()
	{
		DebugUtil.LogWarn(TAG, "GameActivity onDestroy");
		if (mHelper != null) 
			mHelper.dispose();
		mHelper = null;

		releaseData();
		super.onDestroy();
		EventTracker.onDestroy();
		
		try{
		CommonUtils.killSelf();
		}catch(Exception e){

		}
	}

	/**
	 * Every purge has its own try block so that one failing helper does not stop the rest. The
	 * receiver unregister is guarded by null, so a destroy that happens before startGame is
	 * handled.
	 */
	private void releaseData() {
		if(GameConfig.getPlatformChannel().equals(PlatformChannel.gp_android)) {
		}

		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		unregisterScreenOffReceiver();
		m_sensorEventListener = null;
		m_sensorManager = null;
		m_accelerometer = null;
		try {
			GCMUtils.purge();
		} catch (Exception e) {

		}

		try {
			VideoEngine.purge();
		} catch (Exception e) {

		}
		try {
			AudioEngine.purge();
		} catch (Exception e) {

		}
		try {
			TextInput.purge();
		} catch (Exception e) {

		}
		try {
			DeviceInfo.purge();
		} catch (Exception e) {

		}
		try {
			DataUtils.purge();
		} catch (Exception e) {

		}
		try {
			CommonUtils.purge();
		} catch (Exception e) {

		}
		try {
			NotificationUtils.purge();
		} catch (Exception e) {

		}
		// Clearing the static fields takes the destroyed activity and its handler out of
		// class-level references.
		gameActivity = null;

		mGLView = null;
		gameHandler = null;
		gameLayout = null;

		try {
			// Clears the content root's drawing cache and child views; any failure is ignored.
			ViewGroup contentParent = (ViewGroup) ((ViewGroup)getWindow().getDecorView()).getChildAt(0);
			contentParent.destroyDrawingCache();
			contentParent.removeAllViews();	
		} catch(Exception e) {

		}

		System.gc();
	}

	/**
	 * Screen-off is handled like onStop: it marks the game as backgrounded and starts the local
	 * push service if that has not already happened.
	 */
	private class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			doEnterBackGround();
		}
	}

	/**
	 * Called from startGame, so the receiver exists only once the game has started; releaseData
	 * undoes it.
	 */
	private void registerScreenOffReceiver() {
		screenOffReceiver = new ScreenOffReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, intentFilter);
	}

	private void unregisterScreenOffReceiver() {
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
			screenOffReceiver = null;
		}
	}


}
