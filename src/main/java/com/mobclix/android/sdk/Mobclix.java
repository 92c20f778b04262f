/*
 * Gathers device, application, connectivity and location details in one shared controller, stores
 * each logged event as JSON in a per-application SQLite table, and uploads queued rows to an HTTP
 * endpoint on a background thread. The host calls onCreate first, which reads manifest meta-data
 * and runs initialize to create the database and messenger, and then calls onStart and onStop in
 * pairs. The first onStart opens a session and the last onStop logs a stop event and sends at
 * once. The session and environment maps are mutable state owned by the controller and merged into
 * every stored row. SyncThread sends batches of stored rows, deletes those the server accepts and
 * keeps the current session record; uploads wait until the user's choice about data gathering is
 * known.
 */
package com.mobclix.android.sdk;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Mobclix class provides all the functionality needed to gather analytics
 * for your application. This includes connection type, location, devices,
 * etc.
 */
public final class Mobclix {

	// Constants, these should never change.
	private static final String MC_LIBRARY_VERSION = "1.0.4";
	private static final String MSG_ANALYTICS_SERVER = "https://data.analytics.example/post/sendData";
	private static final String DB_DATABASE_NAME = "mobclix";
	private static final String DB_TABLE_PREFIX = "mc";
	private static final int DB_VERSION = 1;
	/**
	 * Used as the LIMIT of each select in selectMessage, so one upload carries at most 50 rows.
	 */
	private static final int DB_MESSAGE_LIMIT = 50;
	/**
	 * Process and event names of the start and stop events logged by startSession and onStop.
	 */
	private static final String MC_APPLICATION_PROCESS = "MOBCLIX_APPLICATION_PROCESS";
	private static final String MC_APPLICATION_EVENT = "MOBCLIX_APPLICATION_EVENT";
	/**
	 * Short JSON keys used in stored and uploaded data; the map under MC_KEY_SESSION is shared
	 * between the environment record and every message.
	 */
	private static final String MC_KEY_SESSION = "a";
	private static final String MC_KEY_SESSION_ID = "b";
	private static final String MC_KEY_DATE_TIME = "c";
	private static final String MC_KEY_LATITUDE = "d";
	private static final String MC_KEY_LONGITUDE = "e";
	private static final String MC_KEY_CONNECTION_TYPE = "g";
	private static final String MC_KEY_APP_ENVIRONMENT = "h";
	private static final String MC_KEY_MOBCLIX_LIBRARY_VERSION = "i";
	private static final String MC_KEY_APPLICATION_ID = "j";
	private static final String MC_KEY_APP_VERSION_NUMBER = "7";
	private static final String MC_KEY_DEVICE_TYPE = "o";
	private static final String MC_KEY_DEVICE_ID = "p";
	private static final String MC_KEY_DEVICE_LANGUAGES = "aa";
	private static final String MC_KEY_DEVICE_LOCALE = "ab";
	private static final String MC_TAG = "mobclix-controller";
	private static final String MSG_TAG = "mobclix-messenger";
	private static final String DB_TAG = "mobclix-database";
	/**
	 * Version table shared by all applications in the database; it holds one 'db_version' row.
	 */
	private static final String DB_CREATE_VERSION =
		"CREATE TABLE IF NOT EXISTS mobclix (key TEXT, value TEXT);";
	/**
	 * The '@' in these templates is replaced with the per-application table name by replaceFirst;
	 * that table holds both session records and event messages.
	 */
	private static final String DB_CREATE_QUERY =
		"CREATE TABLE IF NOT EXISTS @ (id INTEGER PRIMARY KEY, message TEXT, session_id INTEGER);";
	private static final String DB_INSERT_VERSION =
		"INSERT INTO mobclix (key, value) VALUES ('db_version', ?)";
	private static final String DB_INSERT_QUERY =
		"INSERT INTO @ (message, session_id) VALUES (?, ?)";
	private static final String DB_UPDATE_QUERY =
		"UPDATE @ SET session_id = ? WHERE id = ?";
	/**
	 * Removes sent rows up to the last id of a batch while keeping the row whose id is bound
	 * second, which SyncThread passes as the current session record.
	 */
	private static final String DB_DELETE_QUERY =
		"DELETE FROM @ WHERE id <= ? AND id != ?";
	private static final String DB_PURGE_QUERY =
		"DELETE FROM @";
	
	// Allow control of log level by other classes
	public static final int LOG_LEVEL_DEBUG = 1;
	/**
	 * The levels are powers of two; this class only stores the chosen level and returns it from
	 * getLogLevel.
	 */
	public static final int LOG_LEVEL_INFO  = 2;
	public static final int LOG_LEVEL_WARN  = 4;
	public static final int LOG_LEVEL_ERROR = 8;
	public static final int LOG_LEVEL_FATAL = 16;
	
	// Communication objects
	private static Thread msgThread;
	/**
	 * Volatile because sync sets it on the caller's thread and SyncThread clears it on its own
	 * thread.
	 */
	private static volatile boolean msgIsThreadRunning = false;
	
	// Flag to set if we output debug messages
	static final boolean DEBUG = false;
	
	// The instance of our controller that will become a singleton.
	private static final Mobclix controller = new Mobclix();
	/**
	 * Read and written inside the synchronized block of onCreate, so initialize runs once.
	 */
	private static boolean isInitialized = false;
	
	// Device and application information
	private String androidVersion;
	private String applicationId;
	private String applicationVersion;
	private String connectionType;
	private String deviceId;
	private String deviceType;
	private String latitude;
	private String locale;
	private String longitude;

	// Session information
	private HashMap<String, Object> applicationEnvironment = new HashMap<String, Object>();
	/**
	 * The same map object is stored inside applicationEnvironment and attached to every message;
	 * updateSession changes it in place, so each JSON conversion takes the values current at that
	 * moment.
	 */
	private HashMap<String, Object> session = new HashMap<String, Object>();

	// Housekeeping
	private Context context;
	private MobclixDatabase database;
	private int logLevel = LOG_LEVEL_FATAL;
	private MobclixMessenger messenger;
	/**
	 * Counts onStart calls minus onStop calls; a session opens on the change from 0 to 1 and the
	 * stop event is sent on the return to 0.
	 */
	private int numStarts = 0;
	private boolean shouldNotifyUser = false;
	/**
	 * Starts true, so messages are stored even before the user answers the dialog; only uploads
	 * wait for isMobclixEnabledKnown.
	 */
	private boolean isMobclixEnabled = true;
	private boolean isMobclixEnabledKnown = false;

	// Permissions.
	private boolean haveLocationPermission = false;
	private boolean haveNetworkStatePermission;
	private Criteria locationCriteria;

	// Private constructor.  Gets instance using getInstance method.
	private Mobclix() {}

	/**
	 * Method that creates a JSONObject that contains all of the contents of HashMap
	 * that is passed in. Nested HashMaps are converted recursively into nested
	 * JSONObjects.
	 *
	 * @param	mapToConvert A vaild HashMap object to be transformed to JSON
	 * @return	JSONObject The object that is the product of the passed in HashMap
	 */
	private JSONObject createJSONFromHashMap(HashMap<String, Object> mapToConvert) {
		// Builds the JSON tree depth first: a nested map becomes a nested object and any other
		// value is put as it stands, so a value's type decides how it is written.
		JSONObject messageJSON = new JSONObject();

		// Iterate through each item in the HashMap.
		// If a new hash map is detected recursively generate the corresponding JSON.
		// If another object is detected, add it to the map by its key.
		for (String key : mapToConvert.keySet()) {
			Object dataType = mapToConvert.get(key);
			try {
				// The unchecked cast assumes nested maps use String keys, which holds for the maps
				// built in this class.
				if (dataType instanceof HashMap<?,?>) {
					messageJSON.put(key, createJSONFromHashMap((HashMap<String, Object>) dataType));
				} else {
					messageJSON.put(key, mapToConvert.get(key));
				}
			} catch (Exception e) {
				// Entries that cannot be converted are skipped.
			}
		}
		return messageJSON;
	}

	/**
	 * Gets a singleton instance of the class.
	 *
	 * @return	Mobclix An instance of the Mobclix class.
	 */
	public static Mobclix getInstance() {
		return controller;
	}

	/**
	 * Collects device and application information and checks the permissions
	 * the library can make use of.
	 *
	 * @param context The context of the calling activity/application.
	 * @param applicationId The application id from the manifest.
	 * @param logLevel The log level to use.
	 * @param shouldNotifyUser Whether the user should be asked before gathering data.
	 */
	private void initialize(Context context, String applicationId, int logLevel, boolean shouldNotifyUser) {

		// Save the context in the controller.
		this.context = context;

		// Get application ID
		this.applicationId = applicationId;
		// The database constructor opens the SQLite file through controller.context, so the
		// context must be assigned before this line.
		this.database = new MobclixDatabase(applicationId);
		this.messenger = new MobclixMessenger();

		// Get device information
		this.androidVersion = Build.VERSION.RELEASE;
		// The android_id setting serves as the device id; when it is absent the literal "Emulator"
		// is used so later encoding always gets a string.
		this.deviceId = Settings.System.getString(context.getContentResolver(), "android_id");
		if (this.deviceId == null) {
			this.deviceId = "Emulator";
		}
		// For example device "x", model "y" and product "z" give "x-y-z".
		this.deviceType = Build.DEVICE + "-" + Build.MODEL + "-" + Build.PRODUCT;

		// Set log level.
		this.logLevel = logLevel;
		this.shouldNotifyUser = shouldNotifyUser;

		// Determine permissions, get application info, and when we determine location support constants.
		String applicationName		= context.getPackageName();
		PackageManager packageManager	= context.getPackageManager();

		// Get application version.
		try {
			this.applicationVersion = packageManager.getPackageInfo(applicationName, 0).versionName;
		} catch (NameNotFoundException e) {
			// The string "null" rather than a null reference keeps the URLEncoder.encode calls in
			// startSession and SyncThread from failing.
			this.applicationVersion = "null";
		}

		// Set location to null until we check permissions
		this.longitude = "null";
		this.latitude = "null";

		// Determine if we have location permission and save it's accuracy.
		this.haveLocationPermission = false;
		// Fine accuracy is chosen when both location permissions are granted; locationCriteria is
		// created only when one is granted, and updateLocation runs only then.
		if(packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", applicationName ) == PackageManager.PERMISSION_GRANTED) {
			this.locationCriteria = new Criteria();
			this.locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			this.haveLocationPermission = true;
		} else {
			if(packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", applicationName ) == PackageManager.PERMISSION_GRANTED) {
				this.locationCriteria = new Criteria();
				this.locationCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
				this.haveLocationPermission = true;
			} else {
				this.haveLocationPermission = false;
			}
		}

		// Determine if we have permission to check connection state.
		this.haveNetworkStatePermission = false;
		// Without this permission updateConnectivity never queries the network and reports "null".
		if(packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", applicationName ) == PackageManager.PERMISSION_GRANTED) {
			this.haveNetworkStatePermission = true;
		}
		// Relaxing these requirements lets getBestProvider pick among more providers.
		if (this.haveLocationPermission) {
			this.locationCriteria.setCostAllowed(false);
			this.locationCriteria.setBearingRequired(false);
			this.locationCriteria.setAltitudeRequired(false);
			this.locationCriteria.setSpeedRequired(false);
		}

		// Get current SIM Locale
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country code is used as the locale; "null" stands in when none is reported.
		this.locale = tm.getSimCountryIso();
		if (this.locale == null) {
			this.locale = "null";
		}
	}

	/**
	 * Notify the user about analytics data gathering in the
	 * application via an alert dialog box.
	 */

	private void notifyUser() {

		// First get the application name.
		Resources res = context.getResources();
		// Looks up the host application's app_name string resource to use as the dialog title.
		CharSequence applicationName = res.getText(res.getIdentifier("app_name", "string", context.getPackageName()));

		SharedPreferences prefs = context.getSharedPreferences(
				"mobclix_" + applicationId, Context.MODE_PRIVATE);
		
		// The stored preference uses -1 (absent) for no answer yet, 0 for declined and 1 for
		// allowed.
		int analyticsEnabled = prefs.getInt("analytics_enabled", -1);
		this.isMobclixEnabledKnown = (analyticsEnabled != -1);
		
		if (this.isMobclixEnabledKnown) {
			if (analyticsEnabled == 0) {
				this.isMobclixEnabled = false;
			} else if (analyticsEnabled == 1) {
				this.isMobclixEnabled = true;
			}
		} else {
			// Build the dialog box.
			new Builder(context)
					.setCancelable(false)
					.setTitle(applicationName)
					.setMessage("This application would like to gather anonymous usage statistics.")
					.setNegativeButton(
							"Don't Allow",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Declining deletes every stored row of this application, the
									// session record included.
									controller.database.purge();
									
									SharedPreferences prefs =
										context.getSharedPreferences("mobclix_" + applicationId, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs.edit();
									editor.putInt("analytics_enabled", 0);
									// commit writes the answer synchronously, so the next
									// notifyUser call finds it and skips the dialog.
									editor.commit();
									
									isMobclixEnabled = false;
									isMobclixEnabledKnown = true;
								}
							})
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							SharedPreferences prefs =
								context.getSharedPreferences("mobclix_" + applicationId, Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							// Once allowed, later sessions read 1 from preferences and do not ask
							// again.
							editor.putInt("analytics_enabled", 1);
							editor.commit();
							
							isMobclixEnabled = true;
							isMobclixEnabledKnown = true;
						}
					}).create().show();
		}
	}

	private String sha1(String origString) {
		byte[] sha1hash;
		MessageDigest md;

		// Create SHA1 Hash.
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		md.update(origString.getBytes(), 0, origString.length());
		// SHA-1 yields 20 bytes, which the loop below turns into 40 hex characters.
		sha1hash = md.digest();

		// Convert Bytes to Hex.
		StringBuffer rString = new StringBuffer();
		for (int i=0; i<sha1hash.length; i++) {
			// OR-ing with 0x100 forces three hex digits and substring(1) drops the leading 1,
			// keeping a leading zero: byte 0x0A becomes 0x10A, then "10a", then "0a".
			rString.append(Integer.toHexString(0x100 | (0xFF & sha1hash[i])).substring(1));
		}
		return rString.toString();
	}

	/**
	 * Starts a new session. The session id is a hash of the device id and the
	 * current time; it is stored together with the application environment data.
	 */
	private void startSession() {

		// notifyUser may only show the dialog and return; the user's answer arrives later through
		// the button listeners.
		if (this.shouldNotifyUser) {
			notifyUser();
		} else {
			this.isMobclixEnabled = true;
			this.isMobclixEnabledKnown = true;
		}
		
		Date d = new Date();

		// Create Session.
		String uniqueID = sha1(this.deviceId + Long.valueOf(d.getTime()));
		try {

			// Hex digits pass through URLEncoder unchanged; the other environment values are
			// encoded because they are free text.
			session.put(MC_KEY_SESSION_ID, URLEncoder.encode(uniqueID, "UTF-8"));
			applicationEnvironment.put(MC_KEY_SESSION, session);
			applicationEnvironment.put(MC_KEY_MOBCLIX_LIBRARY_VERSION, URLEncoder.encode(MC_LIBRARY_VERSION, "UTF-8"));
			applicationEnvironment.put(MC_KEY_APPLICATION_ID, URLEncoder.encode(this.applicationId, "UTF-8"));
			applicationEnvironment.put(MC_KEY_APP_VERSION_NUMBER, URLEncoder.encode(this.applicationVersion, "UTF-8"));
			applicationEnvironment.put(MC_KEY_DEVICE_TYPE, URLEncoder.encode(this.deviceType, "UTF-8"));
			applicationEnvironment.put(MC_KEY_DEVICE_ID, URLEncoder.encode(this.deviceId, "UTF-8"));
			applicationEnvironment.put(MC_KEY_DEVICE_LANGUAGES, "null");
			applicationEnvironment.put(MC_KEY_DEVICE_LOCALE, URLEncoder.encode(this.locale, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			// It's unlikely that this error will happen because of a non UTF-8 encoding
		}

		// A user who declined has nothing stored.
		if (this.isMobclixEnabled) {
			writeApplicationEnvironmentData();
		}

		// Priority 32 is passed as is; the event goes through saveHashMap, so it is dropped when
		// gathering is disabled.
		this.logEvent(32, MC_APPLICATION_PROCESS, MC_APPLICATION_EVENT, MC_APPLICATION_PROCESS+" STARTED", false);

		
		// Does nothing when the user's answer is still unknown; queued rows are then sent by a
		// later sync.
		this.sync();

	}

	private void updateConnectivity() {
		ConnectivityManager cmanager	= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// "u" matches neither branch below, so missing permission or no active network ends as
		// "null".
		String active = "u";
		if (this.haveNetworkStatePermission) {
			NetworkInfo cinfo = cmanager.getActiveNetworkInfo();
			if (cinfo != null) {
				active = cinfo.getTypeName();
			} else {
				active = "u"; // Unknown
			}
		}
		// Type names of the active network are matched as plain strings; any name other than these
		// gives "null".
		if(active.equals("WI_FI") || active.equals("WIFI")) {
			this.connectionType = "wifi";
		} else if(active.equals("MOBILE")) {
			TelephonyManager tmanager	= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// For mobile data the connection type is the numeric network type reported by
			// TelephonyManager, as a decimal string.
			this.connectionType = Integer.toString(tmanager.getNetworkType());
		} else {
			this.connectionType = "null";
		}
	}
	
	/**
	 * Get the latitude and longitude of the user's last known location and store them.
	 */
	private void updateLocation() {

		// Get system location manager.
		LocationManager locman = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// Get the best location provider that is available.
		String provider					= locman.getBestProvider(this.locationCriteria, true);
		Location location				= null;

		try {
			// A provider that cannot be used raises IllegalArgumentException, which leaves
			// location null.
			location				= locman.getLastKnownLocation(provider);
		} catch(IllegalArgumentException e) {
			// location may be null below that's fine
		}

		// Get the location if there is a valid location provider
		if (location == null) {
			// Without a last known fix the coordinates are the string "null", matching the value
			// set by initialize.
			this.latitude = "null";
			this.longitude = "null";
		} else {
			this.latitude = Double.toString(location.getLatitude());
			this.longitude = Double.toString(location.getLongitude());
		}
	}
	
	private void writeApplicationEnvironmentData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// Wraps the environment under MC_KEY_APP_ENVIRONMENT; this JSON becomes the session record
		// that insertSession stores.
		data.put(MC_KEY_APP_ENVIRONMENT, applicationEnvironment);
		JSONObject applicationEnvironmentJSONData = createJSONFromHashMap(data);
		database.insertSession(applicationEnvironmentJSONData.toString());
	}

	/**
	 * Get the AndroidVersion.
	 *
	 * @return String Android version.
	 */
	String getAndroidVersion() {
		return androidVersion;
	}

	/**
	 * Get the ApplicationId.
	 *
	 * @return String Application id.
	 */
	String getApplicationId() {
		return applicationId;
	}

	/**
	 * Get the ConnectionType.
	 *
	 * @return String The connection type.
	 */
	String getConnectionType() {
		return connectionType;
	}

	/**
	 * Get the DeviceId.
	 *
	 * @return String The devices id.
	 */
	String getDeviceId() {
		return deviceId;
	}

	/**
	 * Get the DeviceType.
	 *
	 * @return String The device type.
	 */
	String getDeviceType() {
		return deviceType;
	}

	/**
	 * Get the Latitude.
	 *
	 * @return String The Latitude of the location.
	 */
	String getLatitude() {
		return latitude;
	}

	/**
	 * Get the Locale.
	 *
	 * @return String The devices locale.
	 */
	String getLocale() {
		return locale;
	}

	/**
	 * Get the the current log level.
	 *
	 * @return Int The current log level setting.
	 */
	int getLogLevel() {
		return logLevel;
	}

	/**
	 * Get the Longitude.
	 *
	 * @return String The Longitude of the location.
	 */
	String getLongitude() {
		return longitude;
	}

	/**
	 * Get the MobclixVersion.
	 *
	 * @return String The MobclixVersion number.
	 */
	String getMobclixVersion() {
		return MC_LIBRARY_VERSION;
	}

	/**
	 * Read by callers to decide whether gathering is on; it can be true before the user has
	 * answered.
	 */
	boolean isMobclixEnabled() {
		return isMobclixEnabled;
	}
	
	@Override
	protected void finalize() {
		// Stops any running upload thread before closing the database it reads from.
		messenger.stop();
		database.dbDatabase.close();
	}
	
	
	/**
	 * Logs an event: it is stored with the session data, and sent at once if asked.
	 *
	 * @param logPriority Priority of the event.
	 * @param logProcess Process id. Process description.
	 * @param logEvent Event id.
	 * @param logMessage The message to log.
	 * @param sendImmediate Whether the message should be sent right away.
	 */
	public final void logEvent(int logPriority, String logProcess, String logEvent, String logMessage, boolean sendImmediate) {
		HashMap<String, Object> event = new HashMap<String, Object>();
		// The priority is boxed to an Integer and written as a JSON number.
		event.put("priority", logPriority);
		event.put("process", logProcess);
		event.put("event", logEvent);
		event.put("message", logMessage);
		// Stored under the "log" identifier with current session data; saveHashMap drops it when
		// gathering is disabled.
		saveHashMap(event, "log");
		if (sendImmediate) {
			// Only starts an upload; the method returns before any data is sent.
			this.sync();
		}
	}

	/**
	 * Method to be called each time your app is opening. Most likely you'll want
	 * to call this in the onCreate method of each Activity in your application.
	 * 
	 * Example:
	 * <pre>
	 * protected void onCreate(Bundle savedInstanceState) {
	 *     ...
	 *     Mobclix.getInstance().onCreate(this);
	 * }
	 * </pre>
	 *
	 * @param applicationContext The context (Activity or Application) passed in.
	 */
	public final void onCreate(Context applicationContext) {
		// Locks the singleton so that concurrent first calls run initialize once.
		synchronized(this) {
			if (!isInitialized) {
				Context context = applicationContext;
				String applicationName = context.getPackageName();
				ApplicationInfo ai = null;

				try {
					ai = context.getPackageManager().getApplicationInfo(
						applicationName, PackageManager.GET_META_DATA);
				} catch (NameNotFoundException e) {
					Log.e(MC_TAG,"Application Key Started");
				}
				
				
				String appId;
				try {
					// Missing meta-data leaves ai.metaData null; the resulting
					// NullPointerException is turned into a NotFoundException naming the missing
					// manifest key.
					appId = ai.metaData.getString("com.mobclix.APPLICATION_ID");
				} catch (NullPointerException e) {
					throw new NotFoundException("com.mobclix.APPLICATION_ID not found in the android manifest.");
				}
				
				String ll = ai.metaData.getString("com.mobclix.LOG_LEVEL");
				int logLevel = Mobclix.LOG_LEVEL_FATAL;
				// Matching is case-insensitive; an unrecognized value keeps the fatal level.
				if (ll != null) {
					if (ll.equalsIgnoreCase("debug")) {
						logLevel = Mobclix.LOG_LEVEL_DEBUG;
					} else if (ll.equalsIgnoreCase("info")) {
						logLevel = Mobclix.LOG_LEVEL_INFO;
					} else if (ll.equalsIgnoreCase("warn")) {
						logLevel = Mobclix.LOG_LEVEL_WARN;
					} else if (ll.equalsIgnoreCase("error")) {
						logLevel = Mobclix.LOG_LEVEL_ERROR;
					} else if (ll.equalsIgnoreCase("fatal")) {
						logLevel = Mobclix.LOG_LEVEL_FATAL;
					}
				} else {
					logLevel = Mobclix.LOG_LEVEL_FATAL;
				}

				boolean notifyUser;
				try {
					// Bundle.getBoolean returns false when the key is absent, so notification is
					// off by default.
					notifyUser = ai.metaData.getBoolean("com.mobclix.NOTIFY_USER");
				} catch (NotFoundException e) {
					notifyUser = false;
				}
				
				// Initialize the controller.
				controller.initialize(context, appId, logLevel, notifyUser);
				isInitialized = true;
			} else {
				// Later calls only replace the stored context, so a newer Activity is used for
				// dialogs and system services.
				if (applicationContext != null) {
					controller.context = applicationContext;
				}
			}
		}
	}

	/**
	 * Method to be called each time your app is starting.
	 * Counts the starts and saves the passed in context.
	 */
	public final void onStart(Context applicationContext) {
		// Only the first start opens a session; nested starts from further Activities only
		// increase the counter.
		if (numStarts == 0) {
			startSession();
		}
		numStarts++;
		// startSession ran with the previous context; the new one is saved afterwards for later
		// calls.
		context = applicationContext;
	}

	/**
	 * When the application (or Activity) is being stopped. This need to be notified that the application has ended.
	 */
	public final void onStop() {
		// Each onStop must match an earlier onStart so the count reaches 0 exactly when the last
		// one stops.
		numStarts--;
		if (numStarts == 0) {
			// The stop event is sent immediately because the application is leaving and no later
			// sync may come.
			this.logEvent(32, MC_APPLICATION_PROCESS, MC_APPLICATION_EVENT, MC_APPLICATION_PROCESS+" STOPPED", true);
		}
	}

	/**
	 * Method for resetting preferences for this application used by Mobclix.
	 * Should be used only in the case of settings changes; afterwards the user
	 * will be asked again about gathering data if notification is enabled.
	 */
	public final void resetUserPreference() {
		// Get preferrences for this application.
		SharedPreferences prefs = context.getSharedPreferences("mobclix_" + applicationId, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		// Removing the key makes the next notifyUser call find -1 and show the dialog again.
		editor.remove("analytics_enabled");
		editor.commit();
		// With notification on, isMobclixEnabledKnown set to false blocks uploads until the user
		// answers again at the next session start.
		if (this.shouldNotifyUser) {
			this.isMobclixEnabled = true;
			this.isMobclixEnabledKnown = false;
		} else {
			this.isMobclixEnabled = true;
			this.isMobclixEnabledKnown = true;
		}
	}

	/**
	 * Stores the given message, together with the current session data,
	 * in the database under the given identifier; nothing when the user declined.
	 */
	void saveHashMap(HashMap<String, Object> messageHashMap, String messageIdentifier) {
		// When the user declined, the message is discarded and nothing reaches the database.
		if (!isMobclixEnabled) {
			return;
		}
		// Refreshes connectivity, location and time so the attached session reflects the moment of
		// logging.
		updateSession();
		messageHashMap.put(MC_KEY_SESSION, session);
		HashMap<String, Object> parent = new HashMap<String, Object>();
		// Wrapping gives the form {identifier: {message fields..., MC_KEY_SESSION: session}}, for
		// example with identifier "log".
		parent.put(messageIdentifier, messageHashMap);
		JSONObject messageJSON = createJSONFromHashMap(parent);
		// The row is tagged with the current session row id held by the database.
		database.insertMessage(messageJSON.toString());
	}


	/**
	 * Set the context (only use this in dire needs, you can't know what'll happen if you
	 * set this to "whatever").
	 */
	void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Sends the stored messages to the server.
	 */
	public final void sync() {
		messenger.sync();
	}

	/**
	 * Refreshes connectivity, location and time in the session data.
	 */
	void updateSession() {
		updateConnectivity();
		// Get location information only if permission exists
		if (haveLocationPermission) {
			updateLocation();
		}

		// Stored as a Long in epoch milliseconds and written as a JSON number.
		session.put(MC_KEY_DATE_TIME, System.currentTimeMillis());
		session.put(MC_KEY_LATITUDE, this.latitude);
		session.put(MC_KEY_LONGITUDE, this.longitude);
		session.put(MC_KEY_CONNECTION_TYPE, this.connectionType);

	}
	
	/**
	 * Wraps one SQLite database holding a shared version table and one message table per
	 * application id, with statements compiled once and reused on each call.
	 */
	private class MobclixDatabase {

		private SQLiteDatabase dbDatabase;
		private String dbTableName = "";
		/**
		 * Row id of the latest session record; 0 until insertSession first succeeds, and every
		 * message row is tagged with it.
		 */
		private long dbSessionId = 0;
		
		SQLiteStatement dbCreateVersion;
		SQLiteStatement dbCreateQuery;
		SQLiteStatement dbInsertVersion;
		SQLiteStatement dbInsertQuery;
		SQLiteStatement dbUpdateQuery;
		SQLiteStatement dbDeleteQuery;
		SQLiteStatement dbPurgeQuery;

		/**
		 * This needs to handle all of the storage and retrieval of messages that get generated.
		 *
		 * @param applicationId The application id.
		 */
		MobclixDatabase(String applicationId) {
			// Table names cannot contain dashes.
			applicationId = applicationId.replace("-", "_");
			// For example application id "ab-cd" gives table name "mcab_cd".
			this.dbTableName = DB_TABLE_PREFIX + applicationId;

			// Open or create the database.
			this.dbDatabase = controller.context.openOrCreateDatabase(DB_DATABASE_NAME, Context.MODE_PRIVATE, null);

			// Create all of our statements here and populate as necessary.
			this.dbCreateVersion = this.dbDatabase.compileStatement(DB_CREATE_VERSION);
			this.dbCreateQuery = this.dbDatabase.compileStatement(DB_CREATE_QUERY.replaceFirst("@", dbTableName));

			// Create the table and version table; failures are ignored.
			try {
				// Both statements use IF NOT EXISTS, so reopening an existing database leaves
				// stored rows in place.
				this.dbCreateVersion.execute();
			} catch (SQLException e) {
			}
			try {
				this.dbCreateQuery.execute();
			} catch (SQLException e) {
			}

			// Populate remainder of statements here.
			this.dbInsertVersion = this.dbDatabase.compileStatement(DB_INSERT_VERSION);
			// These are compiled after the create statements because SQLite cannot compile a
			// statement against a table that does not exist.
			this.dbInsertQuery = this.dbDatabase.compileStatement(DB_INSERT_QUERY.replaceFirst("@", dbTableName));
			this.dbUpdateQuery = this.dbDatabase.compileStatement(DB_UPDATE_QUERY.replaceFirst("@", dbTableName));
			this.dbDeleteQuery = this.dbDatabase.compileStatement(DB_DELETE_QUERY.replaceFirst("@", dbTableName));
			this.dbPurgeQuery = this.dbDatabase.compileStatement(DB_PURGE_QUERY.replaceFirst("@", dbTableName));


			// Check database version, should we ever need to upgrade this piece.
			checkDatabaseVersion();
		}

		/**
		 * Checks the stored database version and records the current version
		 * if none is stored yet. SQL errors are ignored.
		 */
		void checkDatabaseVersion() {
			try {
				// Only the no-row case 0 writes a version; any stored version, or -1 from an
				// unreadable value, is left unchanged.
				switch (this.getDatabaseVersion()) {
				case 0:
					// We're at the start so add the current version to the db
					this.dbInsertVersion.bindLong(1, DB_VERSION);
					this.dbInsertVersion.executeInsert();
					break;
				}
			} catch (SQLException e) {
			}
		}

		/**
		 * Deletes all messages with an id up to keyMin, except the message with id keyMax.
		 *
		 * @param keyMin Highest message id to delete.
		 * @param keyMax Message id that is kept.
		 * @return Boolean The verification of deletion. False indicates that the message was not deleted to a `True`
		 * indicates the message was deleted.
		 */
		boolean deleteMessage(long keyMin, long keyMax) {
			boolean success = true;
			// Example: keyMin 89 and keyMax 40 delete every row with id up to 89 except row 40.
			this.dbDeleteQuery.bindLong(1, keyMin);
			this.dbDeleteQuery.bindLong(2, keyMax);
			try {
				this.dbDeleteQuery.execute();
			} catch (SQLException e) {
				success = false;
			}
			return success;
		}

		/**
		 * Gets the database version stored in the version table.
		 *
		 * @return	Int The databases version number, 0 if none is stored.
		 * @throws	SQLException Throws all SQL exceptions to be handled.
		 */
		int getDatabaseVersion() throws SQLException {
			int dbVersion = -1;
			// The limit "1" reads only the first 'db_version' row.
			Cursor c = this.dbDatabase.query("mobclix", new String[] {"key", "value"}, "key='db_version'", null, null, null, null, "1");
			// An empty result means the version was never recorded, which checkDatabaseVersion
			// treats as a new database.
			if (c.getCount() == 0) {
				c.close();
				return 0;
			}

			c.moveToFirst();
			try {
				// -1 stays when the value column cannot be found.
				dbVersion = c.getInt(c.getColumnIndexOrThrow("value"));
			} catch (IllegalArgumentException e) {
			}
			c.close();
			return dbVersion;
		}

		/**
		 * Method to insert a message into the database.
		 *
		 * @param message Message that needs to be inserted into the database given the current (and vaild) session.
		 * @return boolean Always true; insertion errors are ignored.
		 */
		boolean insertMessage(String message) {
			boolean success = true;
			this.dbInsertQuery.bindString(1, message);
			// Tags the message with the current session row id, so a message logged before any
			// session record is tagged 0.
			this.dbInsertQuery.bindLong(2, this.dbSessionId);
			try {
				this.dbInsertQuery.executeInsert();
			} catch (SQLException e) {
			}
			return success;
		}

		/**
		 * Method to insert a Session into the database.
		 *
		 * @param sessionData Session that needs to be inserted.
		 * @return boolean Always true; insertion errors are ignored.
		 */
		boolean insertSession(String sessionData) {
			boolean success = true;
			this.dbInsertQuery.bindString(1, sessionData);
			// The row is first inserted with session_id -1 because its own id is known only after
			// insertion.
			this.dbInsertQuery.bindLong(2, -1);
			try {
				this.dbSessionId = this.dbInsertQuery.executeInsert();
				// Setting session_id to the row's own id (row 12 gets session_id 12) is how
				// SyncThread recognizes a batch holding only the session record.
				this.dbUpdateQuery.bindLong(1, this.dbSessionId);
				this.dbUpdateQuery.bindLong(2, this.dbSessionId);
				this.dbUpdateQuery.execute();
			} catch (SQLException e) {
			}
			return success;
		}
		
		/**
		 * Delete all messages from database.
		 *
		 * @return boolean confirmation that the table was cleared.
		 */
		boolean purge() {
			boolean success = true;
			try {
				// Removes every row of this application's table, session record included.
				this.dbPurgeQuery.execute();
			} catch (SQLException e) {
				success = false;
			}
			return success;
		}
		
		/**
		 * Selects up to DB_MESSAGE_LIMIT messages in id order.
		 *
		 * @return HashMap of MESSAGE_KEY, MESSAGE_SESSION, MESSAGE_JSON and MESSAGE_COUNT,
		 * or an empty map if there are no messages or an SQL error occurred.
		 */
		HashMap<String,String> selectMessage() {
			Cursor c = null;
			String messageId = "";
			String message;
			JSONObject messageJSON = new JSONObject();
			int numberOfMessages = 0;
			String sessionId = "";
			HashMap<String, String> returnResults = new HashMap<String, String>();
			boolean hasMessages = true;

			try {
				// Rows come in ascending id order, at most DB_MESSAGE_LIMIT of them, so the oldest
				// are sent first.
				c = this.dbDatabase.query(this.dbTableName, null, null, null, null, null, "id", (Integer.toString(Mobclix.DB_MESSAGE_LIMIT)));
				c.moveToFirst();
				if (c.getCount() == 0) {
					hasMessages = false;
				}
			} catch (SQLException e) { return returnResults; }

			while (hasMessages) {
				try {
					// The variables keep the last row's values after the loop, so MESSAGE_KEY is
					// the highest id in the batch and MESSAGE_SESSION is that row's session_id.
					messageId = c.getString(c.getColumnIndex("id"));
					message = c.getString(c.getColumnIndex("message"));
					sessionId = c.getString(c.getColumnIndex("session_id"));
					try {
						// Each row is added under "o" plus its id, for example row 7 as "o7", so
						// rows keep their ids inside the combined object.
						messageJSON.put(("o"+messageId), new JSONObject(message));
					} catch (JSONException e) {
						// Unparseable messages are left out but still counted.
					}
					// The count includes rows whose text did not parse, so the one-row check in
					// SyncThread still counts them.
					++numberOfMessages;
					
					try {
						if (!c.moveToNext()) {
							hasMessages = false;
						}
					} catch (SQLException e) { return returnResults; }

				} catch (SQLException e) { return returnResults; }
			}

			c.close();
			
			// When there are no rows the map stays empty, which SyncThread takes as nothing to
			// send.
			if (numberOfMessages > 0) {
				returnResults.put("MESSAGE_KEY", messageId);
				returnResults.put("MESSAGE_SESSION", sessionId);
				returnResults.put("MESSAGE_JSON", messageJSON.toString());
				returnResults.put("MESSAGE_COUNT", Integer.toString(numberOfMessages));
			}
			
			return returnResults;
			
		}

	}

	/**
	 * The messaging class. This establishes the message seding loop to be ran and allows control of it.
	 */
	private class MobclixMessenger {
		
		/**
		 * Initialize the messanger class.
		 */
		MobclixMessenger() {}

		/**
		 * Stop the messanger from running.
		 */
		void stop() {
			// Interrupts the upload thread and waits for it to finish its current step and clear
			// the running flag.
			if (Mobclix.msgIsThreadRunning) {
				Mobclix.msgThread.interrupt();
				try {
					Mobclix.msgThread.join();
				} catch (InterruptedException e) {
					Mobclix.msgIsThreadRunning = false;
				}
			}
		}

		/**
		 * Start the messanger thread.
		 */
		void sync() {
			// The flag is set before the thread starts, so a second sync call made meanwhile does
			// not start a second thread.
			if (isMobclixEnabledKnown && !msgIsThreadRunning) {
				msgIsThreadRunning = true;
				msgThread = new Thread(new SyncThread());
				msgThread.start();
			}
		}

	}

	private static class SyncThread implements Runnable {

		public void run() {
			// Each pass sends one batch and deletes it on success; any failure ends the run and
			// leaves rows for a later sync.
			Mobclix.msgIsThreadRunning = true;
			try {
				while(true) {
					// Lets stop() end the loop between batches.
					if (Thread.interrupted()) throw new InterruptedException();

					HashMap<String, String> dbMessage = controller.database.selectMessage();
					if (dbMessage.isEmpty()) {
						// An empty table ends the run.
						msgThread.interrupt();
						break;
					}
					String min = dbMessage.get("MESSAGE_KEY");
					String sessionId = dbMessage.get("MESSAGE_SESSION");
					String count = dbMessage.get("MESSAGE_COUNT");
					
					// Only the session record itself is left, nothing to send.
					if (min.equals(sessionId) && count.equals("1")) {
						msgThread.interrupt();
						break;
					}
					
					String message = dbMessage.get("MESSAGE_JSON");

					StringBuffer messageParameters = new StringBuffer();
					try {
						// Form-encoded body: platform, application id, device id, library version
						// and application version, each URL-encoded.
						messageParameters.append("p=android&a="+URLEncoder.encode(controller.applicationId, "UTF-8")); // (Platform and application id)
						messageParameters.append("&d="+URLEncoder.encode(controller.deviceId, "UTF-8")); // (Mobclix device id)
						messageParameters.append("&m="+URLEncoder.encode(MC_LIBRARY_VERSION, "UTF-8")); // (Mobclix library version)
						messageParameters.append("&v="+URLEncoder.encode(controller.applicationVersion, "UTF-8")); // (App version number)
						// The batch JSON is appended as it stands, without URL encoding.
						messageParameters.append("&j="+message); // (Raw application data)
					} catch (UnsupportedEncodingException e) { }

					HttpURLConnection con;
					try {	
						URL url = new URL(MSG_ANALYTICS_SERVER);
						con = (HttpURLConnection) url.openConnection();
						con.setDoOutput(true);
						con.setDoInput(true);
						con.setUseCaches(false);
						// setDoOutput allows a request body; the POST carries the form parameters
						// written below.
						con.setRequestMethod("POST");

						PrintWriter out = new PrintWriter(con.getOutputStream());
						out.print(messageParameters);
						out.flush();
						out.close();
					} catch (Exception e) {
						msgThread.interrupt();
						break;
					}

					try {
						String boolResult = null;
						BufferedReader response = new BufferedReader(
							new InputStreamReader(
							con.getInputStream())
							);

						String line = null;
						// Only the first response line is kept as the result; the rest is read and
						// discarded.
						while( (line = response.readLine() ) != null ) {
							if(boolResult == null) {
								boolResult = line;
							}
						}

						// A first line of "1" means the batch was accepted; for a batch ending at
						// id 89 of session 40, rows up to 89 are deleted except row 40.
						if ("1".equals(boolResult)) {
							if (!controller.database.deleteMessage(Long.parseLong(min), Long.parseLong(sessionId))) {
								response.close();
								msgThread.interrupt();
								break;
							}
						} else {
							response.close();
							msgThread.interrupt();
							break;
						}

						response.close();
					} catch (IOException e) {
						// A read failure drops the connection and ends the run with the batch
						// still stored.
						con.disconnect();
						msgThread.interrupt();
						break;
					}

				}
			} catch (InterruptedException e) {
			}
			// Clearing the flag lets the next sync call start a new thread.
			msgIsThreadRunning = false;
		}
	}
	
}
