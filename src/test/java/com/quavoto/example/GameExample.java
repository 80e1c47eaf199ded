/*
 * Drives the plug-in API once from start to end inside one Robolectric test, printing each outcome
 * rather than asserting it. The Game activity forwards its lifecycle and permission results to the
 * plug-ins, and the test then calls login, payment, events, ads, permissions, the consent dialog,
 * the agreement page, the HTTP helper against a local server, the em meter and exit. The main
 * looper is idled between steps so that work posted to it runs before the next print.
 */
package com.quavoto.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavoto.plugins.PluginAPI;
import com.quavoto.plugins.callbacks.PayCallback;
import com.quavoto.plugins.interfaces.PermissionCB;
import com.quavoto.plugins.pay.PayHelper;
import com.quavoto.plugins.utils.PermissionUtils;
import com.quavoto.privacy.ProtocolDialog;
import com.quavoto.privacy.R;
import com.quavoto.privacy.ResponseData;
import com.quavoto.privacy.UtilNetworking;
import com.quavoto.privacy.WebActivity;
import com.ss.android.socialbase.downloader.network.em;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The game's part, run under Robolectric: Android starts MainApplication from the manifest, and a
 * tiny game activity hands its lifecycle and permission outcome to the plug-ins, then calls each job.
 * Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's activity. */
    public static class Game extends Activity {
        /**
         * Receives EasyPermissions' split of a result into granted and denied lists, and prints
         * each with its request code.
         */
        private final PermissionCB permissionCB = new PermissionCB() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                print("permissions granted", requestCode + " " + perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                print("permissions denied", requestCode + " " + perms);
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called after super.onCreate, which makes this activity the plug-in context and loads
            // the configured ads.
            PluginAPI.onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            PluginAPI.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            PluginAPI.onPause(this);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // EasyPermissions sorts the results by grant status and calls permissionCB.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCB);
        }
    }

    static void print(String job, Object result) {
        System.out.println(job + " -> " + result);
    }

    /**
     * Runs every task queued on the main looper, which holds posted work until a test drives it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        // setup runs create, start and resume, so PluginAPI.onCreate and onResume both run here.
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        idle();

        // Gives the SDK an account before login is asked for it.
        VivoUnionSDK.setAccount("open-id-1001");
        PluginAPI.login(openId -> print("login", openId));
        // Collapses runs of whitespace so the payment config prints on one line.
        PluginAPI.getPaymentInfos(infos -> print("getPaymentInfos", infos.replaceAll("\\s+", " ")));
        PayCallback payCallback = new PayCallback() {
            @Override
            public void success(int paymentId) {
                print("pay success", paymentId);
            }

            @Override
            public void fail(int paymentId, String message) {
                print("pay fail", paymentId + " " + message);
            }
        };
        // Pays for id 1 from payment.cnf, and the idle lets posted results arrive.
        PluginAPI.pay(1, payCallback);
        idle();
        // The billing stand-in reports no missed order unless a test records one, so nothing is delivered here.
        PluginAPI.checkAllPay(payCallback);
        idle();
        // Counts orders added to PayHelper's cache and not yet removed.
        print("checkAllPay, orders still waiting for an answer", PayHelper.getCacheRequestIds().size());

        HashMap<String, Object> level = new HashMap<>();
        level.put("level", "1");
        // The same event names appear in UmengChannelTest, where one with params and one without
        // are checked.
        PluginAPI.sendEvent("sp_startLevel", level);
        PluginAPI.sendEvent("open_shop", null);
        print("sendEvent", "sp_startLevel and open_shop sent to Umeng");

        // Type 0 is an interstitial, as the labels show.
        PluginAPI.playAd(0, 0, code -> print("playAd interstitial", code));
        // Runs only one queued task, so the next interstitial request is made while later tasks
        // are still pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        PluginAPI.playAd(0, 0, code -> print("playAd interstitial, closed and reloading", code));
        PluginAPI.playAd(0, 1, code -> print("playAd video", code));
        PluginAPI.playAd(0, 2, code -> print("playAd banner", code));
        idle();
        // BannerUtil adds the banner to the content view, so the child count before and after
        // hideAd shows it being added and removed.
        ViewGroup content = game.findViewById(android.R.id.content);
        print("banner views shown", content.getChildCount());
        PluginAPI.hideAd(2);
        print("banner views after hideAd", content.getChildCount());
        // Type 3 has no configured entry, and the print shows which code comes back.
        PluginAPI.playAd(0, 3, code -> print("playAd native (not configured)", code));

        PermissionUtils.requestMultiPermissions(ok -> print("requestMultiPermissions", ok));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        print("requestMultiPermissions asked", String.join(",", request.requestedPermissions));
        // A new int array is all zeros, which equals PERMISSION_GRANTED. With three permissions,
        // answers become [-1, 0, 0], so only the first is denied.
        int[] answers = new int[request.requestedPermissions.length];
        answers[0] = PackageManager.PERMISSION_DENIED;
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);

        ProtocolDialog dialog = new ProtocolDialog(game, game.getString(R.string.protocol_title),
                LayoutInflater.from(game).inflate(R.layout.protocol_content, null));
        dialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
            @Override
            public void okCallback(boolean notShow) {
                print("consent ok", notShow);
                dialog.dismiss();
            }

            @Override
            public void cancelCallback() {
                print("consent cancel", "");
            }
        });
        dialog.show();
        // The first OK click comes before the box is ticked, and the latest toast is printed to
        // show the reply.
        dialog.findViewById(R.id.base_okBtn).performClick();
        print("consent OK without the tick", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.prompt_check_box)).setChecked(true);
        // The second OK click comes with the box ticked, which should reach okCallback.
        dialog.findViewById(R.id.base_okBtn).performClick();

        ProtocolDialog.showUserAgreement(game);
        // The activity started by showUserAgreement is captured as an intent and built directly,
        // so its name and url extras reach WebActivity.
        Intent page = shadowOf(game).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        print("agreement page", ((TextView) web.findViewById(R.id.title)).getText() + " "
                + shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Port 0 lets the system pick a free port, which is read back for base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token, and an empty body gives "".
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            // Echoes the method, URI and body, so each print shows what UtilNetworking sent.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + (body.hasNext() ? body.next() : "")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        // The requests run on a worker thread, and get() blocks until each one returns.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ResponseData got = worker.submit(() -> {
            try {
                return UtilNetworking.doGET(base, null, Collections.<String, Object>singletonMap("q", "1"));
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }).get();
        print("UtilNetworking GET", got.retCode + " " + got.retResp);
        ResponseData posted = worker.submit(() -> {
            try {
                return UtilNetworking.doPOST(base, null, Collections.singletonMap("score", "99"));
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }).get();
        print("UtilNetworking POST", posted.retCode + " " + posted.retResp);
        worker.shutdown();
        // Stops the server without waiting for open exchanges.
        server.stop(0);

        em meter = em.at();
        print("em before samples", meter.dd());
        meter.at(125000, 1000);
        print("em after 1000 kbit/s", meter.dd());
        meter.at(12500, 1000);
        print("em after one 100 kbit/s sample", meter.dd());

        PluginAPI.exit();
        // Lets posted exit work run before isFinishing is read.
        idle();
        print("exit, activity finishing", game.isFinishing());
    }
}
