/*
 * MainActivity sets up the main screen. On creation it reads a pending chat room from the launch
 * intent and builds a credentials API client for the phone-number hint picker. It also clears
 * notification 0, stores the push token, and wires four overlay popups: storage permission, terms
 * agreement, phone verification and profile. On API 23 and up, if storage read permission is
 * missing, the device popup and shadow stay up until a permission result grants it. Otherwise
 * hideLoadingPopups runs at once and schedules an update check 1 s later. UserManager and
 * FragmentNavigator are shared singletons; this class writes their fields and asks
 * FragmentNavigator to route back presses and picked images.
 */
package com.dradenix.talk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dradenix.talk.data.FragmentNavigator;
import com.dradenix.talk.data.UserManager;
import com.dradenix.talk.ui.ProfileFragment;
import com.dradenix.talk.ui.ServerFragment;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.FilePathUtils;
import com.dradenix.talk.util.PremiumLog;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity implements ServerMenu.OnMenuSelectListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request codes for startActivityForResult: 121 tags the image picker result and 230 the
	 * phone-number hint picker result, and onActivityResult branches on them.
	 */
	private static final int REQ_DEVICE_IMAGE = 121;
	private static final int REQ_PHONE_HINT = 230;

	ServerMenu fragmentRouter;

	ApiClient apiService;

	Context context;

	FrameLayout startBack;
	
	LinearLayout shadowBack;
	ProgressBar shadowProgress;
	/**
	 * True while the dim overlay and spinner are up via showShadow; hideShadow clears it at once,
	 * hideShadowTask clears it when run later.
	 */
	public boolean shadowShown = false;
	Handler hideHandler;

	private GoogleApiClient apiClient = null;

	/**
	 * The app exits only on a second back press within 2000 ms of the first; lastBackPressMs
	 * starts at 0, so the first press always just shows the toast.
	 */
	private final long backExitIntervalMs = 2000;
	private long lastBackPressMs = 0;

	long lastTime;
	long startTime;

	Handler popupHandler;
	
	LinearLayout agreePopup;
	LinearLayout agreeAllBtn, agree1Btn, agree2Btn, agree3Btn;
	ImageView agreeCheckAll, agreeCheck1, agreeCheck2, agreeCheck3;
	LinearLayout check1Arrow, check2Arrow, check3Arrow;
	TextView agreeSubmit;
	/**
	 * Index 0 is the "all" box, indexes 1 to 3 the three single boxes; 1 means checked and -1
	 * unchecked, and updateAgreeChecks recomputes index 0.
	 */
	int[] checkStates;

	LinearLayout phonePopup;
	Handler timerHandler;
	TextView phonePopupTitle;
	LinearLayout phoneFrame1;
	LinearLayout phoneFrame2;
	EditText phoneEdit;
	ImageView phoneClear;
	TextView phoneSubmit;
	TextView phoneReSubmit;
	EditText codeEdit;
	ImageView codeClear;
	TextView codeSubmit;

	LinearLayout profilePopup;
	FrameLayout profileImageFrame;
	ImageView profileBack;
	EditText nickEdit;
	ImageView nickClear;
	TextView nickSubmit;

	Handler splashHandler;

	LinearLayout devicePopup;
	TextView deviceSubmit;

	/**
	 * Runs on the worker thread that startPermissionThread starts. Below API 23 permissions are
	 * granted at install, so there is nothing to ask. The request uses code 100, and its answer
	 * arrives in onRequestPermissionsResult. Any exception is swallowed, leaving the popup as it
	 * was.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void requestStoragePermission() {

		if(Build.VERSION.SDK_INT < 23){
			return;
		}

		try {
			int checkResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (checkResult != PackageManager.PERMISSION_GRANTED) {
				checkResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
			}
		}
		catch (Exception e){
		}
	}

	/**
	 * Derives the "all" state from items 1 to 3, then redraws every check image and the submit
	 * colour. Example: {-1, 1, 1, -1} gives index 0 = -1, so "all" stays unchecked.
	 */
	public void updateAgreeChecks()
	{
		if(checkStates[1] == 1 && checkStates[2] == 1 && checkStates[3] == 1) {
			checkStates[0] = 1;
		} else
			checkStates[0] = -1;

		// Only items 1 and 2 decide whether submit looks active; item 3 has no effect. With {-1,
		// 1, 1, -1} the submit text is full white even though "all" is unchecked.
		if(checkStates[1] == -1 || checkStates[2] == -1 )
			agreeSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
		else
			agreeSubmit.setTextColor(Color.parseColor("#FFFFFF"));

		if(checkStates[0] == -1)
			agreeCheckAll.setImageResource(R.drawable.check_agree1);
		else
			agreeCheckAll.setImageResource(R.drawable.check_agree1_on);

		if(checkStates[1] == -1)
			agreeCheck1.setImageResource(R.drawable.check_agree1);
		else
			agreeCheck1.setImageResource(R.drawable.check_agree1_on);

		if(checkStates[2] == -1)
			agreeCheck2.setImageResource(R.drawable.check_agree1);
		else
			agreeCheck2.setImageResource(R.drawable.check_agree1_on);

		if(checkStates[3] == -1)
			agreeCheck3.setImageResource(R.drawable.check_agree1);
		else
			agreeCheck3.setImageResource(R.drawable.check_agree1_on);
	}

	/**
	 * Shows the phone popup first, so that if the hint picker can't be launched (the exception is
	 * ignored) the user can still type the number. A chosen number comes back through
	 * onActivityResult with REQ_PHONE_HINT.
	 */
	public void showPhoneHint()
	{
		phonePopup.setVisibility(View.VISIBLE);

		HintRequest.Builder hintBuilder = new HintRequest.Builder();
		hintBuilder.setPhoneNumberIdentifierSupported(true);
		HintRequest hintRequest = hintBuilder.build();

		PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);

		try {
			startIntentSenderForResult(intent.getIntentSender(), REQ_PHONE_HINT, null, 0, 0, 0);
		} catch (Exception e) {
		}
	}

	public void showShadow()
	{
		shadowShown = true;
		shadowBack.setVisibility(View.VISIBLE);
		shadowProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts the installed versionName as "v" and a fixed "t"=1 to the update URL;
	 * UpdateCheckResponseHandler gets the reply. If the package lookup fails, "Unknown" is sent as
	 * the version.
	 */
	public void checkAppUpdate()
	{
		String version = "Unknown";
		try {
			PackageInfo i = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "Unknown";
		}
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		RequestParams params = new RequestParams();
		params.put("v", version);
		params.put("t", "1");
		client.post(getString(R.string.url_app_update), params, new UpdateCheckResponseHandler(this));
	}

	/**
	 * Opens the first menu entry by simulating a click on servermenu1 through fragmentRouter, then
	 * hides the start background and refreshes the user. fragmentRouter is only set at the end of
	 * onCreate, so this must run after that.
	 */
	public void showServerFragment() {
		fragmentRouter.onClick(findViewById(R.id.servermenu1));
		startBack.setVisibility(View.GONE);
		UserManager.getInstance(context).fetchUser();
	}

	/**
	 * Example: a press at t=10000 stores 10000 and toasts; a press at t=11500 gives 1500, which is
	 * within 2000, so the activity finishes. A press at 12500 instead gives 2500 and toasts again.
	 */
	public void handleBackPress() {
		long tempTime        = System.currentTimeMillis();
		long intervalTime    = tempTime - lastBackPressMs;

		// A negative interval, as when the clock moves backwards, also falls to the toast branch
		// and resets the timestamp.
		if ( 0 <= intervalTime && backExitIntervalMs >= intervalTime ) {
			finish();
		}
		else {
			lastBackPressMs = tempTime;
			Toast.makeText( getApplicationContext(), R.string.app_exit_toast, Toast.LENGTH_SHORT ).show();
		}
	}

	public void refreshOnUiThread() {
		runOnUiThread(new UiRefreshRunnable(this));
	}

	/**
	 * Every outcome of this dialog finishes the activity: exit, cancel, and also confirm after
	 * trying to open the store page.
	 */
	public void showUpdateDialog()
	{
		new AlertDialog.Builder(this)
				.setIcon(R.mipmap.ic_launcher)
				.setTitle(R.string.update_title)
				.setMessage(R.string.update_desc)
				.setNegativeButton(R.string.update_exit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						PackageManager packageManager = context.getPackageManager();
						Intent intent = packageManager.getLaunchIntentForPackage("com.android.vending");
						if (intent == null) intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + getPackageName()));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog)
					{
						finish();
					}
				}).show();;
	}

	/**
	 * All four boxes start unchecked. The final updateAgreeChecks call draws that state and dims
	 * the submit button before any tap.
	 */
	public void initAgreePopup()
	{
		checkStates = new int[] { -1, -1, -1, -1 };

		agreePopup = (LinearLayout) findViewById(R.id.agreePopup);
		agreeAllBtn = (LinearLayout) findViewById(R.id.agreeAllBtn);
		agree1Btn = (LinearLayout) findViewById(R.id.agree1Btn);
		agree2Btn = (LinearLayout) findViewById(R.id.agree2Btn);
		agree3Btn = (LinearLayout) findViewById(R.id.agree3Btn);
		agreeCheckAll = (ImageView) findViewById(R.id.agreeCheckAll);
		agreeCheck1 = (ImageView) findViewById(R.id.agreeCheck1);
		agreeCheck2 = (ImageView) findViewById(R.id.agreeCheck2);
		agreeCheck3= (ImageView) findViewById(R.id.agreeCheck3);
		check1Arrow = (LinearLayout) findViewById(R.id.check1arrow);
		check2Arrow = (LinearLayout) findViewById(R.id.check2arrow);
		check3Arrow = (LinearLayout) findViewById(R.id.check3arrow);
		agreeSubmit = (TextView) findViewById(R.id.AgreeSubmit);

		agreeAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "all" row clears everything only when all are already checked; any partial
				// state, such as {-1, 1, -1, 1}, becomes all checked.
				if( checkStates[0] == 1 )
				{
					checkStates[0] = -1;
					checkStates[1] = -1;
					checkStates[2] = -1;
					checkStates[3] = -1;
					updateAgreeChecks();
				} else {
					checkStates[0] = 1;
					checkStates[1] = 1;
					checkStates[2] = 1;
					checkStates[3] = 1;
					updateAgreeChecks();
				}
			}
		});

		agree1Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( checkStates[1] == 1 )
					checkStates[1] = - 1;
				else
					checkStates[1] = 1;
				updateAgreeChecks();
			}
		});

		agree2Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( checkStates[2] == 1 )
					checkStates[2] = - 1;
				else
					checkStates[2] = 1;
				updateAgreeChecks();
			}
		});

		agree3Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( checkStates[3] == 1 )
					checkStates[3] = - 1;
				else
					checkStates[3] = 1;
				updateAgreeChecks();
			}
		});

		check1Arrow.setOnClickListener(new TermsClickListener(this));

		check2Arrow.setOnClickListener(new PrivacyClickListener(this));

		check3Arrow.setOnClickListener(new AdTermsClickListener(this));

		agreeSubmit.setOnClickListener(new AgreeSubmitClickListener(this));

		updateAgreeChecks();
	}

	public void initDevicePopup()
	{
		devicePopup = (LinearLayout) findViewById(R.id.devicePopup);
		deviceSubmit  = (TextView) findViewById(R.id.deivceSubmit);

		deviceSubmit.setOnClickListener(new PermissionRequestClickListener(this));
	}

	/**
	 * Initial state: clear icons hidden, both submit buttons dimmed, and only frame 1 (number
	 * entry) visible; frame 2 (code entry) stays hidden.
	 */
	public void initPhonePopup() {
		phonePopup = (LinearLayout) findViewById(R.id.phonePopup);
		phonePopupTitle = (TextView) findViewById(R.id.phonePopupTitile);
		phoneFrame1 = (LinearLayout) findViewById(R.id.phone_frame1);
		phoneFrame2 = (LinearLayout) findViewById(R.id.phone_frame2);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		phoneClear = (ImageView) findViewById(R.id.edit_phone_clear);
		phoneSubmit = (TextView) findViewById(R.id.phoneSubmit);
		phoneReSubmit = (TextView) findViewById(R.id.phoneReSubmit);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		codeClear = (ImageView) findViewById(R.id.edit_code_clear);
		codeSubmit = (TextView) findViewById(R.id.codeSubmit);

		phoneClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneEdit.setText("");
			}
		});

		codeClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeEdit.setText("");
			}
		});

		phoneClear.setVisibility(View.GONE);
		codeClear.setVisibility(View.GONE);

		phoneSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
		codeSubmit.setTextColor(Color.parseColor("#50FFFFFF"));

		phoneFrame2.setVisibility(View.GONE);

		phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));

		codeEdit.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s,
										  int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s,
									  int start, int before, int count) {
				// The clear icon shows only while there is text. The submit button brightens at 4
				// or more characters, so "123" stays dimmed and "1234" brightens. The colour is
				// only visual: the click listener stays attached either way.
				if (s.length() > 0) {
					codeClear.setVisibility(View.VISIBLE);
				} else {
					codeClear.setVisibility(View.GONE);
				}
				if( s.length() >= 4 )
				{
					codeSubmit.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					codeSubmit.setTextColor(Color.parseColor("#50FFFFFF"));
				}
			}
		});

		phoneSubmit.setOnClickListener(new PhoneSendClickListener(this));

		phoneReSubmit.setOnClickListener(new PhoneResetClickListener(this));

		codeSubmit.setOnClickListener(new PhoneVerifyClickListener(this));
	}

	public void initProfilePopup()
	{
		profilePopup = (LinearLayout) findViewById(R.id.profilePopup);
		profileImageFrame = (FrameLayout) findViewById(R.id.frame_profile_image);
		profileBack = (ImageView) findViewById(R.id.profile_back);
		nickEdit = (EditText) findViewById(R.id.edit_nick);
		nickClear = (ImageView) findViewById(R.id.edit_nick_clear);
		nickSubmit = (TextView) findViewById(R.id.nickSubmit);

		nickClear.setVisibility(View.GONE);
		nickSubmit.setTextColor(Color.parseColor("#50FFFFFF"));

		// Registering profile_back lets onCreateContextMenu build its menu. The click listener
		// below opens that menu on a plain tap, not only on a long press.
		registerForContextMenu(profileBack);

		profileBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});

		nickEdit.addTextChangedListener(new NickTextWatcher(this));

		nickClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nickEdit.setText("");
			}
		});

		nickSubmit.setOnClickListener(new NickSubmitClickListener(this));
	}

	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {

		}
	};

	public void logMessage( String str ) {
		PremiumLog.logPremium("MainActivity", str);
	}

	public boolean isShadowShown(){
		return shadowShown;
	}

	/**
	 * Same steps as hideShadow, wrapped as a Runnable so hideLoadingPopups can post it with a
	 * delay.
	 */
	private Runnable hideShadowTask = new Runnable() {
		public void run() {
			shadowShown = false;
			shadowBack.setVisibility(View.GONE);
			shadowProgress.setVisibility(View.GONE);
		}
	};

	public void hideShadow()
	{
		shadowShown = false;
		shadowBack.setVisibility(View.GONE);
		shadowProgress.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the device popup and the overlay at once. hideShadowTask runs 1000 ms later and resets
	 * shadowShown; an UpdateCheckRunnable is also posted after 1000 ms. Both handlers must already
	 * exist, which onCreate ensures. Each call posts both tasks again.
	 */
	public void hideLoadingPopups()
	{
		devicePopup.setVisibility(View.GONE);

		shadowProgress.setVisibility(View.GONE);
		shadowBack.setVisibility(View.GONE);

		hideHandler.postDelayed(hideShadowTask,1000);
		popupHandler.postDelayed(new UpdateCheckRunnable(this), 1000);
	}
	
	public void startPermissionThread()
	{
		Thread thread = new Thread(new StoragePermissionTask());
		thread.start();
	}
	
	class StoragePermissionTask implements Runnable {

        public void run() {
        	requestStoragePermission();
        }
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// Only profile_back gets menu items. Their ids 1 and 2 are the ones onContextItemSelected
		// checks.
		if (v.getId() == R.id.profile_back) {
			menu.setHeaderTitle("프로필사진");


			menu.add(0, 1, 0, "앨범에서 사진 선택");
			menu.add(0, 2, 0, "기본 이미지로 변경");
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (item.getItemId() == 1) {

			openImagePicker();

		} else if (item.getItemId() == 2) {

			// The shared bitmap is cleared before the refresh is queued. A visible profile
			// fragment is then switched to its default image as well.
			FragmentNavigator.getInstance(context).bitmap = null;
			refreshOnUiThread();

			Fragment fragment = FragmentNavigator.getInstance(context).findVisibleFragment("tagProfileFrag");
			if ( fragment != null )
				( (ProfileFragment)fragment ).showDefaultImage();

		}

		return super.onContextItemSelected(item);
	}
	
	/**
	 * On API 19 and up, ACTION_OPEN_DOCUMENT is used with the persistable-grant flag, so
	 * onActivityResult can keep read access to the chosen URI. Older versions fall back to
	 * ACTION_GET_CONTENT. Both request a single image under REQ_DEVICE_IMAGE.
	 */
	public void openImagePicker() {

		Intent intent;
		if (Build.VERSION.SDK_INT >= 19) {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
			intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
		}

		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("image/*");

		startActivityForResult(intent, REQ_DEVICE_IMAGE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_DEVICE_IMAGE) {

				Uri tmp = data.getData();
				if (tmp != null) {
					if (!tmp.toString().isEmpty()) {
						if (Build.VERSION.SDK_INT >= 19) {
							// Masks the returned flags down to the read bit, the only one asked
							// for, and persists it so the URI stays readable across device
							// restarts.
							final int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
							ContentResolver resolver = context.getContentResolver();
							resolver.takePersistableUriPermission(tmp, takeFlags);
						}
					}
				}

				String realPath = FilePathUtils.getPathFromUri(context, tmp);

				// The crop path and index 1 are stored on FragmentNavigator before
				// showCropFragment is called.
				FragmentNavigator.getInstance(context).cropImagePath = realPath;
				FragmentNavigator.getInstance(context).index = 1;
				FragmentNavigator.getInstance(context).showCropFragment();

			} else if (requestCode == REQ_PHONE_HINT) {
				Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
				String id = cred.getId().toString();
				// Normalises the hinted number. For example, "+8210-0000-0000" becomes
				// "010-0000-0000" and then, with "-" removed, "01000000000".
				id = id.replace("+82", "0");
				id = id.replace("#", "");
				id = id.replace("-", "");

				phoneEdit.setText(id);
			}
		}
	}
	
	@Override
	public void onBackPressed() {

		// While a crop, photo-write or review-write fragment is visible, back goes to
		// handleBack(false). Otherwise handleBack(true) is tried, and only when it returns false
		// does the double-press exit logic run.
		if(!(FragmentNavigator.getInstance(MainActivity.this).findVisibleFragment("tagCropFrag") != null) &&
				!(FragmentNavigator.getInstance(MainActivity.this).findVisibleFragment("tagPhotoWriteFrag") != null) &&
				!(FragmentNavigator.getInstance(MainActivity.this).findVisibleFragment("tagReviewWriteFrag") != null)) {
			if (!FragmentNavigator.getInstance(MainActivity.this).handleBack(true)) {

				handleBackPress();
			}
		}
		else {
			FragmentNavigator.getInstance(MainActivity.this).handleBack(false);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// context must be set before the intent handling below, which passes it to UserManager.
		context = MainActivity.this;



		// Keeps the screen from turning off while this activity is visible.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		final Intent mine  = getIntent();

		if (mine != null) {
			String chatRoom = null;
			Uri data =  getIntent().getData();
			// The extra is read first, but any data URI then overwrites it with its query
			// parameter. So an intent with extra "5" and a URI without "openroom" ends with null,
			// and pendingRoomId is left unchanged.
			if (mine.hasExtra("openroom")) {
				chatRoom = mine.getStringExtra("openroom");
			}
			if (data != null) {
				chatRoom = data.getQueryParameter("openroom");
			}
			if (null != chatRoom) {
				UserManager.getInstance(context).pendingRoomId = chatRoom;
			}
		}

		FirebaseApp.initializeApp(this);

		GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
		apiClientBuilder.addConnectionCallbacks(this);
		apiClientBuilder.addOnConnectionFailedListener(this);
		apiClientBuilder.addApi(Auth.CREDENTIALS_API);

		apiClient = apiClientBuilder.build();

		NotificationManager notiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 is the single id MyFirebaseMessagingService posts under, so opening the app removes
		// the last push notification.
		notiManager.cancel(0);

		registerFcmToken();

		// These handlers must exist before hideLoadingPopups can be called further down in this
		// method.
		hideHandler = new Handler();
		popupHandler = new Handler();
		timerHandler = new Handler();

		splashHandler = new Handler();
		// splashTask runs 3000 ms after creation.
		splashHandler.postDelayed(splashTask, 3000);

		startBack = (FrameLayout) findViewById(R.id.startBack);
		shadowBack = (LinearLayout) findViewById(R.id.shadowBack);
		shadowProgress = (ProgressBar) findViewById(R.id.shadowprogress);

		apiService = new ApiClient();
		
		// The popups are initialised before the permission check because it and hideLoadingPopups
		// use devicePopup.
		initDevicePopup();
		initAgreePopup();
		initPhonePopup();
		initProfilePopup();
		
		if(Build.VERSION.SDK_INT >= 23)
		{
			int checkResult;
			checkResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

			if(checkResult != PackageManager.PERMISSION_GRANTED){
				devicePopup.setVisibility(View.VISIBLE);
				shadowBack.setVisibility(View.VISIBLE);
			}
			else {
				devicePopup.setVisibility(View.GONE);
				shadowBack.setVisibility(View.GONE);
				hideLoadingPopups();
			}
		}
		else
		{
			hideLoadingPopups();
		}

		// fragmentRouter is created last; showServerFragment relies on it being set.
		fragmentRouter = new ServerMenu(this, this);
		fragmentRouter.setSelectedIndex(R.id.fragmentview);
	}

	Runnable splashTask = new SplashTimeoutRunnable(this);

	public void closeApp()
	{
		this.finish();
	}
	
	/**
	 * Takes the same openroom route as onCreate, for intents delivered while the activity already
	 * exists, such as a notification tap. Only pendingRoomId is updated here.
	 */
	@Override
	  protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String chatRoom = null;
			Uri data =  intent.getData();
			if (intent.hasExtra("openroom")) {
				chatRoom = intent.getStringExtra("openroom");
			}
			if (data != null) {
				chatRoom = data.getQueryParameter("openroom");
			}
			if (null != chatRoom) {
				UserManager.getInstance(context).pendingRoomId = chatRoom;
			}
		}

	  }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// Checks the permission directly instead of reading grantResults, whatever the request
			// code. Any grant dismisses the device popup through hideLoadingPopups.
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				hideLoadingPopups();
			}
		} catch (Exception e) {
		}
	}

	public void registerFcmToken()
	{
		// The token can be null when none has been issued yet. Only a non-null value is stored,
		// and later tokens arrive through MyFirebaseInstanceIDService.
		String token = FirebaseInstanceId.getInstance().getToken();
		if( token != null )
			UserManager.getInstance(this).pushToken = token;
	}

	
	@Override
	public void onMenuSelected(int num) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void onConnected(Bundle bundle) {

	}
}
