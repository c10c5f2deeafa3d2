/*
 * Wraps an AdLoadController as the public ad object. The constructor stores the activity, then on
 * the UI thread picks or builds a container view and creates the controller with it, the listener
 * and the ad type. Every later call goes to that controller only once it exists, so calls made
 * before creation are ignored and isReady reports false. Load, show, visibility and scenario calls
 * are posted to the UI thread, while lifecycle hooks, isReady and setFeedAdDataListener run on the
 * caller's thread.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.platform.IHNAdFeedAdDataListener;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.pri.core.AdLoadController;

import java.util.Map;

/**
 * 广告对象
 * 
 */
public class HNAd {

	/**** Field ****/

    AdLoadController adDelegate;

    /**
     * Set in the constructor before anything is posted, because prepareContainer reads this field,
     * not a parameter, when it builds views.
     */
    private Activity activity;

    /**** Constructions ****/

    public HNAd(Activity activity, IHNAdListener adListener, HNAdType adType) {
    	this(activity, null, adListener, adType);
    }

    public HNAd(Activity activity, final ViewGroup container, final IHNAdListener adListener, final HNAdType adType) {
    	this.activity = activity;
    	// runOnUiThread runs the task at once when called on the UI thread and otherwise queues
    	// it, so adDelegate may still be null right after construction.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				createAdDelegate(activity, prepareContainer(container, adType), adListener, adType);
			}
		});
    }

    /**** Methods ****/

    final ViewGroup prepareContainer(ViewGroup container, HNAdType adType) {
    	// A container supplied by the caller is used as is, and nothing is added to the activity.
    	if (null != container) {
    		return container;
    	}

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout rootView = new RelativeLayout(activity);

		// add two container
		RelativeLayout lay1;
		RelativeLayout.LayoutParams lay1Params;

		RelativeLayout.LayoutParams lay2Params;
		RelativeLayout lay2;

		// the view the ad is placed in
		RelativeLayout adContainer;
		// Banner and interstitial ads get a wrap-content child inside the full-screen root, so the
		// ad sits at the root's top-left at its own size; every other type is placed in the root
		// directly.
		switch (adType) {
        case BANNER:
			lay1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			lay1 = new RelativeLayout(activity);
			rootView.addView(lay1, lay1Params);
			adContainer = lay1;
        	break;
        case INTERSTITIAL:
        	lay2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			lay2 = new RelativeLayout(activity);
			rootView.addView(lay2, lay2Params);
			adContainer = lay2;
        	break;
		default:
			adContainer = rootView;
        	break;
        }

        // The root is layered over the activity's existing content, once for each HNAd built
        // without a container.
        activity.addContentView(rootView, contentParams);
		return adContainer;
    }

    final void createAdDelegate(Activity a, ViewGroup container, IHNAdListener adListener, HNAdType adType) {
        adDelegate = new AdLoadController(a, container, adListener, adType);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null != adDelegate) {
            adDelegate.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        if (null != adDelegate) {
            adDelegate.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (null != adDelegate) {
            adDelegate.onNewIntent(intent);
        }
    }

    public void onPause() {
        if (null != adDelegate) {
            adDelegate.onPause();
        }
    }

    public void onRestart() {
        if (null != adDelegate) {
            adDelegate.onRestart();
        }
    }

    public void onResume() {
        if (null != adDelegate) {
            adDelegate.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (null != adDelegate) {
            adDelegate.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        if (null != adDelegate) {
            adDelegate.onStart();
        }
    }

    public void onStop() {
        if (null != adDelegate) {
            adDelegate.onStop();
        }
    }

    /**
     * False while the controller has not yet been created.
     */
    public boolean isReady() {
        return adDelegate != null && adDelegate.isReady();
    }

    /**
     * The null check happens when the posted task runs, and the constructor's task was queued or
     * run earlier, so a load requested right after construction still reaches the controller.
     */
    public void loadAd(final String adPosition) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (null != adDelegate) {
		            adDelegate.loadAd(adPosition);
		        }
			}
		});
    }

    /**
     * Passes a null group name to the two-argument form.
     */
    public void showAd(final String adPosition) {
        showAd(adPosition, null);
    }

    public void showAd(final String adPosition, final String groupName) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (null != adDelegate) {
		            adDelegate.showAd(adPosition, groupName);
		        }
			}
		});
    }

    public void loadAndShowAd(final String adPosition, final Map<String, String> renderParam) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
		        if (null != adDelegate) {
		        	adDelegate.loadAndShowAd(adPosition, renderParam);
		        }
            }
        });
    }

    /**
     * Runs on the caller's thread without posting, so a listener set before the controller exists
     * is dropped, not kept.
     */
    public void setFeedAdDataListener(IHNAdFeedAdDataListener listener) {
        if (null != adDelegate) {
        	adDelegate.setFeedAdDataListener(listener);
        }
    }

	public void setVisibility(final boolean visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
		        if (null != adDelegate) {
		        	adDelegate.setVisibility(visibility);
		        }
            }
        });
	}

	public void entryAdScenario(final String scenarioId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
		        if (null != adDelegate) {
		        	adDelegate.entryAdScenario(scenarioId);
		        }
            }
        });
	}

}
