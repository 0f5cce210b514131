/*
 * Drives one survey overlay session on Android: show() clears or resets any earlier overlay view,
 * builds a SurveyConfig, creates the host view and starts a config fetch. serverListener receives
 * the config, stores its token in the session, and then either replays queued requests or sends a
 * fresh device registration, which retryListener can repeat. responseListener routes each
 * ServerResponse by URL and status to survey handling, a device/info follow-up, no-survey
 * callbacks or queue cleanup. surveyListener then shows the survey on the UI thread, or polls with
 * PollingTask when no data came. In test mode the network tasks are skipped and fixed responses go
 * to the same listeners.
 */
package app.overlay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.cache.task.CacheSaveTask;
import app.cache.task.ConfigFetchTask;
import app.cache.task.QueueCleanupTask;
import app.cache.task.QueueDeleteTask;
import app.cache.task.QueueSendTask;
import app.cache.task.SendToServerTask;
import app.holder.OverlayHolder;
import app.holder.OverlayLock;
import app.layout.ParamMap;
import app.layout.Position;
import app.listener.AdListener;
import app.survey.listener.CloseListener;
import app.survey.listener.CompletedListener;
import app.listener.CountListener;
import app.survey.listener.EligibilityListener;
import app.survey.listener.LoadListener;
import app.survey.listener.NoSurveyListener;
import app.listener.OverlaySettings;
import app.listener.QueueListener;
import app.survey.listener.RejectListener;
import app.listener.ResponseListener;
import app.listener.ServerListener;
import app.survey.listener.SurveyListener;
import app.response.CacheEntry;
import app.response.ConfigResponse;
import app.response.ServerResponse;
import app.response.SurveyConfig;
import app.response.SurveyData;
import app.survey.host.SurveyHost;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;

public class OverlayController {
  public OverlaySettings settings = null;
  public Position position = null;
  /**
   * Static, so every controller shares it and the last constructor call wins; the weak reference
   * lets the activity be collected, after which getActivity() returns null.
   */
  public static WeakReference<Activity> activityRef;
  /**
   * Polling timer started by surveyListener when no survey data arrived; showSurvey and
   * PollingTask cancel it and set it back to null.
   */
  public Timer timer;
  
  /**
   * Static flag shared by all controllers; show() passes it to createHost, and showOverlay copies
   * it into the registered view's hide setting.
   */
  public static boolean hideToast;
  
  /**
   * Created fresh by each show() call; serverListener writes the config token and survey id into
   * it, and every request task reads it.
   */
  public SurveyConfig session = null;
  public SurveyHost overlayView = null;
  /**
   * ready and started are set only by serverListener: test mode sets both, normal mode sets only
   * started.
   */
  public boolean ready;
  public boolean started;
  /**
   * Count of outstanding requests kept by countListener, changed only while holding the shared
   * string lock.
   */
  public int pendingRequests = 0;
  /**
   * Number of 50 ms polling ticks without data; PollingTask stops polling once it passes 100.
   */
  public int retryCount = 0;
  public CloseListener closeListener = null;
  public String apiKey;
  public LoadListener onShownListener = null;
  public AdListener onAdReceiveListener = null;
  public CompletedListener onSurveyCompletionListener = null;
  public EligibilityListener onEligibilityErrorListener = null;
  public RejectListener onRejectListener = null;
  public NoSurveyListener onNoSurveyListener = null;
  public boolean allowBackPress;
  public ParamMap customParams;
  public boolean debugMode;
  /**
   * Filled by countListener.onRetrieved with each cached entry, its key prefixed by a dot.
   */
  public HashMap<String, String> extraParams;
  public String baseUrl = null;
  public int stage;
  public boolean testMode;
  public String deviceId;
  public int sessionTimeout;
  /**
   * When non-null, show() reuses an existing host instead of removing the prior overlay, and
   * createHost receives it.
   */
  public ViewGroup container;
  public boolean debugDialog;
  public int indicatorOffset;
  public boolean showIndicator;

  /**
   * Only stores arguments; no view or network work happens until show(). refId is kept as deviceId
   * and customParams starts null.
   */
  public OverlayController(Activity parentView,
      String api_key,
      boolean debugMode,
      Position position,
      int indicatorOffset,
      boolean showIndicator,
      OverlaySettings settingsParams,
      LoadListener onShownEvent,
      NoSurveyListener onNoSurveyEvent,
      CloseListener onClosedListener,
      CompletedListener onSurveyCompletionEvent,
      AdListener onAdRecivedEvent,
      EligibilityListener onEligibilityErrorEvent,
      RejectListener onRejectEvent,
      String baseUrl,
      int stage,
      ViewGroup container,
      String refId,
      int sessionTimeout,
      boolean testMode,
      boolean debugDialog,
      boolean allowBackPress) {
    super();
    this.onNoSurveyListener = onNoSurveyEvent;
    this.closeListener = onClosedListener;
    this.onAdReceiveListener = onAdRecivedEvent;
    this.onEligibilityErrorListener = onEligibilityErrorEvent;
    this.onSurveyCompletionListener = onSurveyCompletionEvent;
    this.onRejectListener = onRejectEvent;
    this.onShownListener = onShownEvent;
    this.allowBackPress = allowBackPress;
    this.pendingRequests = 0;
    // Overwrites the static reference, so any caller of getActivity() now gets this activity.
    activityRef = new WeakReference<Activity>(parentView);
    this.apiKey = api_key;
    this.debugMode = debugMode;
    this.position = position;
    this.indicatorOffset = indicatorOffset;
    this.showIndicator = showIndicator;
    this.ready = false;
    this.started = false;
    this.settings = settingsParams;
    this.extraParams = new HashMap<String, String>();
    this.baseUrl = baseUrl;
    this.stage = stage;
    this.sessionTimeout = sessionTimeout;
    this.deviceId = refId;
    this.testMode = testMode;
    this.debugDialog = debugDialog;
    this.container = container;

    this.customParams = null;
  }
  
  /**
   * Returns null both before any controller is built and after the activity has been collected, so
   * callers must handle null.
   */
  public static Activity getActivity() {
    return activityRef != null ? activityRef.get() : null;
  }
  
  /**
   * Prepares the overlay views and the session, then starts the configuration request
   */
  public void show() {
    // With a container, an existing host found anywhere in the window's decor view is reused after
    // a reset; without one, a leftover layout carrying the prior-overlay tag is detached from its
    // parent instead.
    if(container != null) {
      try {
        SurveyHost host = null;
        Activity activity = getActivity();
        if(activity != null) {
          ViewGroup rootContainer = (ViewGroup) activity.getWindow().getDecorView();
          
          host = OverlayUtils.findHost(rootContainer);
        }
        // If the lookup throws, this assignment is skipped and overlayView keeps its previous
        // value.
        this.overlayView = host;
      } catch (Exception e) {
                
      }
      if (overlayView != null) {
        try {
          // A failed reset ends show() before any session or request is created.
          OverlayUtils.resetHost(overlayView);
        } catch (Exception e) {
          return;
        }
      }
    } else {
      try {
        Activity activity = getActivity();
        if(activity != null) {
          ViewGroup rootContainer = (ViewGroup) activity.getWindow().getDecorView();
          
          RelativeLayout priorContainer = null;
          try {
            // findViewWithTag searches the whole decor tree; if the tagged view is not a
            // RelativeLayout the cast throws, and the empty catch leaves nothing to remove.
            priorContainer = (RelativeLayout) rootContainer.findViewWithTag("pollfish_prior_overlay");
          } catch (Exception e) {
                    
          }
          
          if(priorContainer != null) {
            ViewGroup parent = (ViewGroup) priorContainer.getParent();
            if(parent != null) {
              parent.removeView(priorContainer);
            }
          }
        }
      } catch (Exception e) {
        // Any failure while clearing the old overlay abandons show() entirely.
        return;
      }
    }
    
    // The session must exist before showOverlay and the config request, because createHost
    // receives it and serverListener writes the token into it.
    this.session = new SurveyConfig(getActivity(), this.apiKey, this.debugMode, this.position, this.indicatorOffset, this.showIndicator, this.allowBackPress);
    
    try {
      // Errors creating the host are swallowed, so the config request below still runs without a
      // view.
      showOverlay(hideToast);
    } catch (Exception e) {
            
    }
    
    // Normal mode fetches the config in the background; test mode skips the fetch and hands
    // serverListener a fixed ConfigResponse on this thread, where it goes through the same token
    // check.
    if(this.testMode == false) {
      new ConfigFetchTask(getActivity(), this.serverListener, this.debugMode).execute();
    } else {
      serverListener.onServerResponse(new ConfigResponse("9369716a-f384-407b-407b-b41f-f4a985721179", false));
    }
  }
  
  /**
   * All three callbacks lock on the same interned empty string literal, so their updates to
   * pendingRequests and extraParams are serialized with each other and with any other code locking
   * on that literal.
   */
  public CountListener countListener = new CountListener() {
    // Decrements without going below zero: 3 becomes 2 and 1 becomes 0, while 0 or a negative
    // count is set to 0.
    public void onSurveyEnd() {
      synchronized ("") {
        if (pendingRequests >= 1) {
          pendingRequests--;
        } else {
          pendingRequests = 0;
        }
      }
    }
    // No bounds check here, so a negative val lowers the count and only onSurveyEnd clamps it
    // back.
    public void incrementCount(int val) {
      synchronized("") {
        pendingRequests += val;
      }
    }
    // Stores the entry as a dot plus its key, e.g. key lang becomes .lang, then starts a
    // CacheSaveTask for the entry with this listener passed along.
    public void onRetrieved(CacheEntry e) {
      synchronized ("") {
        String name = "." + e.key;
        String value = e.value;
        // The nested lock is on the same object and is reentrant, so it does not block.
        synchronized ("") {
          if (extraParams != null && name != null) {
            extraParams.put(name, value);
          }
        }
        CacheSaveTask save = new CacheSaveTask(e, getActivity(), this);
        save.start();
      }
    }
  };

  public QueueListener retryListener = new QueueListener() {
    @Override
    public void onRetry() {
      if(testMode == false) {
        // Registration posts params built from the session to baseUrl + /v2/device/register;
        // responseListener compares response URLs against that exact string to recognize register
        // answers.
        new SendToServerTask(session, baseUrl + "/v2" + "/device/register", stage, deviceId, OverlayUtils.buildRegisterParams(session), responseListener, getActivity(), false, 
            null, null, null, null, OverlayController.this.sessionTimeout).start();
      } else {
        // Test mode answers locally, and the current time in milliseconds becomes the response's
        // type tag.
        long ts = System.currentTimeMillis();
        String type = "";
        try {
          type = String.valueOf(ts);
        } catch (Exception e) {
                    
        }
        String data = "{\"response_type\":\"survey\",\"intrusion\":0,\"content\":\"<!DOCTYPE html>\\n<html><head><script>Native.webViewLoaded(); function clickHandler() { Native.setSurveyCompleted(); Native.close(); }; window.location.replace(\\\"http://survey.example/?device_id=testdevice01\\\");</script></head> <body bgcolor=\\\"#FFFFFF\\\"><img src=\\\"./assets/img/thankyou.gif\\\"><div onclick=\\\"clickHandler()\\\" style=\\\"color: #fff; background: #e44044; padding: 10px; width: 200px; margin: 100px auto; text-align: center; \\\">SET SURVEY COMPLETED</div><video id=\\\"video\\\" preload=\\\"auto\\\" style=\\\"background-image: url('https://s.aolcdn.com/hss/storage/midas/b386937631a1f03665c1d57289070898/203417456/simpsons.jpg')\\\" onclick=\\\"this.play()\\\" webkit-playsinline playsinline controlsList=\\\"nodownload\\\" class=\\\"q-w-media__video\\\" ><source src=\\\"https://videos.example/sample-survey-video.mp4\\\" type=\\\"video/mp4\\\"> Your device does not support HTML5 video.</video></body></html>\",\"s_id\":14,\"custom_indicator\":false,\"indicator_image_left\":\"\",\"indicator_image_right\":\"\",\"indicatorRight\":\"\",\"width_percentage\":90,\"height_percentage\":100,\"background_color\":\"#55000000\",\"mobile_data\":\"{},\\\"hasIncentive\\\":true,\\\"response_type\\\":\\\"survey\\\",\\\"lang\\\":\\\"en\\\",\\\"incentive\\\":false,\\\"allow_recruitment\\\":true,\\\"allow_call_to_action\\\":true,\\\"sdk_version\\\":10,\\\"has_email\\\":false}\",\"assets\":[],\"has_accepted_terms\":true,\"short_survey\":false,\"survey_price\":30,\"has_email\":false}\n";
        
        // Argument order is status, body, url, cached, type, intrusion, success, surveyId, token,
        // error. With success and intrusion false, onResponse skips the device/info follow-up and
        // queue cleanup. Because the status is 200 and the URL is the register URL, it still
        // passes the body to handleSurveyResponse.
        ServerResponse data_response = new ServerResponse(200,
            data,
            baseUrl + "/v2" + "/device/register",
            false,
            type,
            false,
            false,
            "0000",
            "0000000000",
            false);

        if(responseListener != null) {
          responseListener.onResponse(data_response);
        }
      }

    }
  };
  
  public ServerListener serverListener = new ServerListener() {
    // A null response, or one without a token, is ignored: started stays false and no registration
    // is sent.
    public void onServerResponse(ConfigResponse res) {
      if(res != null) {
        if (res.token != null) {
          session.token = res.token;
          session.surveyId = res.surveyId;
          if(testMode == false) {
            started = true;
            // Queued requests are replayed while the stored queue count is under 10. At 10 or more
            // the queue is deleted, the count is reset to 0 and a fresh registration is sent, e.g.
            // a count of 12 discards the queue.
            if(OverlayUtils.getPrefInt(getActivity(), "pollfish_pref_queue") < 10) {
              new QueueSendTask(session, responseListener, retryListener, getActivity()).start();
            } else {
              new QueueDeleteTask(getActivity()).execute();
              OverlayUtils.setPrefInt(getActivity(), "pollfish_pref_queue", 0);
              new SendToServerTask(session, baseUrl + "/v2" + "/device/register", stage, deviceId, OverlayUtils.buildRegisterParams(session), responseListener, getActivity(), false, null, 
                  null, null, null, OverlayController.this.sessionTimeout).start();
            }
          } else {
            // Test mode marks the controller ready and calls onRetry directly, which delivers the
            // canned register response.
            ready = true;
            started = true;
            if(OverlayController.this.retryListener != null) {
              retryListener.onRetry();
            }
          }
        }
      }
    }
  };
  
  public ResponseListener responseListener = new ResponseListener() {
    
    public void onArrayReceived(JSONArray res) {
      // Only the first array is kept: once session.getInfoArray() is non-null, later arrays are
      // dropped and no further device/info request is sent.
      if(session.getInfoArray() == null) {
        synchronized (session.infoLock) {
          session.infoArray = res;
        }
        if(testMode == false) {
          SendToServerTask send = new SendToServerTask(session, baseUrl + "/v2" + "/device/info", stage, deviceId, null, responseListener, getActivity(), false,
              null, null, null, "0000100000", OverlayController.this.sessionTimeout);
          send.start();
        }
      }
    }
    
    // Handles one response in stages that are not exclusive, so a single response can trigger
    // several of them: register follow-up, survey handling, no-survey callback and queue cleanup.
    // A null response does nothing.
    public void onResponse(final ServerResponse res) {
      if (res != null && !res.error) {
        boolean success = res.success;
        int status = res.statusCode;
        
        // A successful register (200 or 204 with success set) carrying a non-empty survey id or
        // token triggers a device/info request. An empty id or token is passed as null, e.g. id ""
        // and token "t" send null and "t".
        if(res.url.equalsIgnoreCase(baseUrl + "/v2" + "/device/register") && (status == 200 || status == 204) && res.success) {
          if((res.surveyId != null && res.surveyId.length() >= 1) || (res.token != null && res.token.length() >= 1)) {
            final String sid = res.surveyId;
            final String tok = res.token;
            if(testMode == false) {
              SendToServerTask userData = new SendToServerTask(session, baseUrl + "/v2" + "/device/info",
                  stage, deviceId, null, responseListener, getActivity(), false, null, null, (sid != null && sid.length() >= 1 ? sid : null),
                      (tok != null && tok.length() >= 1 ? tok : null), OverlayController.this.sessionTimeout);
              userData.start();
            }
          }
        }
      
        if (status == 200) {
          if(res.url.equalsIgnoreCase(baseUrl + "/v2" + "/device/register")) {
            try {
              // The optional debug dialog shows the raw register body; any failure building it is
              // swallowed, so survey handling below still runs.
              if(debugDialog == true) {
                if(getActivity() != null) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                  builder.setCancelable(true);
                  builder.setTitle("Server Response : "+ res.statusCode);
                  builder.setMessage(res.body);
                  
                  builder.setNegativeButton(android.R.string.cancel,
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  });
                  AlertDialog alert = builder.create();
                  alert.show();
                }
              }
            } catch (Exception e) {
              
            }
            // Only a 200 from the register URL reaches survey handling, which reports back through
            // surveyListener and countListener.
            OverlayUtils.handleSurveyResponse(res.body, session, surveyListener, countListener, getActivity(), success);
          }
        } else if(status != 204 && status != 400 && status != 401) {
          // Status 204, 400 and 401 are quiet here; of the other statuses only 406 is logged, as a
          // wrong API key.
          if(status == 406) {
            Log.w("Surveykit", "Wrong Surveykit API Key");
          }
        }
        
        // Every register status except 200 and 406 counts as no survey, including 204 and 400. The
        // activity is notified if it implements NoSurveyListener, otherwise the stored listener
        // is, never both.
        if(status != 200 && status != 406) {
          if(res.url.equalsIgnoreCase(baseUrl + "/v2" + "/device/register")) {
            try {
              if(getActivity() != null && getActivity() instanceof NoSurveyListener) {
                ((NoSurveyListener)getActivity()).onNoSurvey();
              } else {
                if(onNoSurveyListener != null) {
                  onNoSurveyListener.onNoSurvey();
                }
              }
            } catch (Exception e) {
              
            }
          }
        }
        // Answers to non-register requests flagged as intrusion with status 200 or 204 are cleaned
        // from the queue by their type tag.
        if(res.intrusion && (status == 200 || status == 204) && !res.url.equalsIgnoreCase(baseUrl + "/v2" + "/device/register")) {
          
          new QueueCleanupTask(res.type, getActivity(), retryListener).start();
          
        }
      } else if(res != null && res.error) {
        // An error response reports no survey whatever its URL, with the same activity-first
        // choice of listener.
        try {
          if(getActivity() != null && getActivity() instanceof NoSurveyListener) {
            ((NoSurveyListener)getActivity()).onNoSurvey();
          } else {
            if(onNoSurveyListener != null) {
              onNoSurveyListener.onNoSurvey();
            }
          }
        } catch (Exception e) {
              
        }
      }
    }

  };
  
  public SurveyListener surveyListener = new SurveyListener() {
    @Override
    public void onSurveyData(SurveyData data) {
      // Non-null data is shown at once; if showing throws, polling is stopped and retryCount
      // reset.
      if(data != null) {
        try {
        showSurvey(data);
        } catch(Exception e) {
          if(timer != null) {
            timer.cancel();
            timer = null;
          }
          retryCount = 0;
        }
      } else {
        // Null data starts a timer that runs PollingTask immediately and then every 50 ms; the
        // task holds the same null, so it only counts ticks until its limit.
        timer = new Timer();
        timer.schedule(new PollingTask(OverlayController.this, data), 0, 50);
      }
    }
  };
  
  /**
   * Builds the host view from the controller's current state; autoShow goes to createHost, while
   * the registered view's hide flag comes from the static hideToast.
   */
  public final void showOverlay(boolean autoShow) {
    try {
      overlayView = OverlayUtils.createHost(getActivity(), session, autoShow, responseListener, countListener,
          onShownListener, closeListener, onSurveyCompletionListener, onAdReceiveListener, onNoSurveyListener, onEligibilityErrorListener, onRejectListener,
          baseUrl, stage, deviceId, container, sessionTimeout, testMode, debugDialog, allowBackPress);
      
      if(overlayView != null) {
        // the view is only registered when the settings are an OverlayLock
        if (!(settings instanceof OverlayLock)) {
          return;
        }
        // Publishes the host through a weak reference, so the holder does not keep it alive.
        OverlayHolder.viewRef = new WeakReference<SurveyHost>(overlayView);
        // Together these branches set the hide flag to hideToast whenever the registered view is
        // still reachable.
        if(OverlayHolder.getView() != null && hideToast) {
          OverlayHolder.getView().setShouldHide(true);
        } else if(OverlayHolder.getView() != null && !hideToast) {
          OverlayHolder.getView().setShouldHide(false);
        }
      }
    } catch(Exception e) {
      
    }
  }
  
  /**
   * Posts the display to the UI thread with no delay, and on the calling thread stops any polling
   * timer and resets retryCount, so a PollingTask that calls this ends its own polling.
   */
  public final void showSurvey(final SurveyData surveyData) {
    Runnable showView = new Runnable() {
      public void run() {
        // overlayView is read when the runnable runs, not when it was posted.
        if (overlayView != null) {
          overlayView.displaySurvey(surveyData);
        }
      }
    };
    OverlayUtils.runOnUi(getActivity(), showView, 0);
    if(this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
    this.retryCount = 0;
  }
}
