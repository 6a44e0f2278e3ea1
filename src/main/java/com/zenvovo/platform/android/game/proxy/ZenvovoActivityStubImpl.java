/*
 * Adapts the proxy's activity lifecycle and its init, login and logout flow to QuickGameManager.
 * applicationInit reads product codes and a guest flag from an XML asset, then runs doInit on the
 * UI thread. doInit hands those codes to QuickGameManager.init and registers callbacks that report
 * init, login and logout results through BaseZenvovoGameSdkProxy to the caller's callbacks. It
 * also registers a bind callback that updates the public bind flags. Most lifecycle methods
 * forward to QuickGameManager, and onResume forwards only after init has succeeded.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.io.InputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Bridges the Zenvovo proxy's lifecycle and callbacks to QuickGameManager. Use the shared instance
 * from getInstance().
 */
public class ZenvovoActivityStubImpl implements IZenvovoActivityStub {

    /**
     * Set true or false only by the first init report, and checked by onResume before forwarding.
     */
    private boolean isInit = false;
    private Activity mContext;
    private String adProductCode, productCode;
    /**
     * The first three are written by the bind callback and guestLogin by readConfig. All start
     * false and keep their last written value.
     */
    public boolean bindFaceBook, bindGoogle,bindMail,guestLogin;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Makes onInitFinished act once: the first report clears it, success or failure, and later
     * reports are ignored. For example, signals true then false leave isInit true and report only
     * success.
     */
    private boolean isFirst = true;


    private static ZenvovoActivityStubImpl instance;

    /**
     * Created on the first call under a class lock, and later calls return the same object.
     */
    public static ZenvovoActivityStubImpl getInstance() {

        if (instance == null) {
            synchronized (ZenvovoActivityStubImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoActivityStubImpl();
                }
            }
        }
        return instance;
    }


    public void readConfig(Activity context){
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream file = context.getAssets().open("funcellconfig.xml")) {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            DocumentBuilder builder = factory.newDocumentBuilder();

            Document doc = builder.parse(file);

            Element root = doc.getDocumentElement();
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element item = (Element) nodes.item(i);
                    // Only element children of the root named exactly clientKey are scanned.
                    // Within them the three tags match case-insensitively, and if a tag repeats,
                    // the last one wins.
                    if(item.getNodeName().equals("clientKey")){
                        NodeList clientKeyNodes = item.getChildNodes();
                        for (int j = 0; j < clientKeyNodes.getLength(); j++) {
                            if (clientKeyNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                                Element clientKeyItem = (Element) clientKeyNodes.item(j);
                                if (clientKeyItem.getNodeName().equalsIgnoreCase("productCode")) {
                                    productCode = clientKeyItem.getTextContent();
                                }if (clientKeyItem.getNodeName().equalsIgnoreCase("adProductCode")) {
                                    adProductCode = clientKeyItem.getTextContent();
                                }if (clientKeyItem.getNodeName().equalsIgnoreCase("guest")) {
                                    // Boolean.parseBoolean gives true only for the text true in
                                    // any letter case. Anything else, including true with
                                    // surrounding whitespace, gives false.
                                    guestLogin = Boolean.parseBoolean(clientKeyItem.getTextContent());
                                }

                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure, such as a missing asset or bad XML, is only printed. Fields not yet
            // read keep their prior values, which are null on a first call.
            System.err.println(e);
        }
    }

    @Override
    public Object callFunction(Activity context, String function, Object... args) {
        // No function names are handled, so every call returns null.
        return null;
    }

    @Override
    public void onResume(final Activity act) {
        Log.e(TAG, "****invoke--onResume");
        // Before init has succeeded, resume is not forwarded, unlike onStart, onPause and onStop,
        // which always forward.
        if (isInit) {
            QuickGameManager.getInstance().onResume(act);
        }
    }

    @Override
    public void applicationInit(final Activity act, final IZenvovoInitCallBack initCallBack, final IZenvovoSessionCallBack sessionCallBack, final IZenvovoPayCallBack payCallBack) {
        Log.e(TAG, "****invoke--applicationInit");
        mContext = act;
        // Must finish before doInit, which passes productCode and adProductCode to init. The
        // config is read on the calling thread, while init is posted to the UI thread.
        readConfig(act);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doInit(act, initCallBack, sessionCallBack);
            }
        });
    }

    private void doInit(final Activity act, final IZenvovoInitCallBack initCallBack, final IZenvovoSessionCallBack sessionCallBack) {


        QuickGameManager.getInstance().init(act,productCode,adProductCode,new QuickGameManager.SDKCallback() {
            @Override
            public void onLoginFinished(final QGUserData result,QGUserHolder loginState) {
                // State code 1 counts as success. The uid is passed for both id parameters along
                // with the token, and any other code reports failure with a fixed message.
                if (loginState.getStateCode()==1) {
                    Log.e(TAG, "****channel login successed");
                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(act,result.getUid(),result.getUid(),result.getToken(),sessionCallBack);
                } else {
                    Log.e(TAG, "----channel login failed");
                    BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(act,"unkonwn",sessionCallBack);
                }
            }

            @Override
            public void onInitFinished(boolean initSignal) {
                Log.e(TAG, "****channel init finish,signal:" + initSignal);
                if (initSignal && isFirst) {
                    Log.e(TAG, "****init successed");
                    isFirst = false;
                    isInit = true;
                    BaseZenvovoGameSdkProxy.getInstance().BaseInitSuccess(act,initCallBack);
                }
                if (!initSignal && isFirst) {
                    Log.e(TAG, "----init failed");
                    isFirst = false;
                    isInit = false;
                    BaseZenvovoGameSdkProxy.getInstance().BaseInitFailure(act,"unkonwn",initCallBack);
                }
            }

            @Override
            public void onLogout() {
                Log.e(TAG, "****channel logout successed");
                // Logout is reported as a success every time the callback fires, with no state
                // checked or changed here.
                BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCallBack);
            }


        });
        // Registered right after init is called, so the bind flags stay false until the first
        // callback arrives.
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String uid, boolean isBindfb, boolean isBindgl, boolean isBindemail) {
                Log.e(TAG, "****bindstatus,facebook:" + isBindfb + ",google:" + isBindgl + ",email:" + isBindemail);
                bindFaceBook = isBindfb;
                bindGoogle = isBindgl;
                bindMail = isBindemail;
            }
        });
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Forwarded whether or not init has succeeded, and the activity argument is not passed on.
        QuickGameManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onPause(Activity act) {
        QuickGameManager.getInstance().onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        QuickGameManager.getInstance().onStop(act);
    }

    @Override
    public void onStart(Activity act) {
        Log.e(TAG, "****invoke--onStart");
        QuickGameManager.getInstance().onStart(act);
    }

    @Override
    public void onDestroy(Activity act) {
        Log.e(TAG, "****invoke--onDestroy");
        QuickGameManager.getInstance().onDestroy(act);
    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity act) {
        Log.e(TAG, "****invoke--oncreat");
        QuickGameManager.getInstance().onCreate(act);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "****invoke--onRequestPermissionsResult,permission:" + Arrays.toString(permissions));
        QuickGameManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


}
