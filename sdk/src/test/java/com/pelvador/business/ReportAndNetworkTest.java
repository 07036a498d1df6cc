/*
 * Checks two utilities without the test server. LogReportManager's reports are read back as JSON
 * objects from LogReporter's reports list. NetWorkUtil's labelling of the active network is driven
 * by Robolectric's shadow ConnectivityManager. The class runs on the plain Robolectric runner
 * instead of extending StandInTest.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.utils.NetWorkUtil;
import com.pelvador.logmanager.LogReporter;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ReportAndNetworkTest {

    /**
     * Reads the newest entry, so each check must follow the report call it checks.
     */
    private static JSONObject lastReport() {
        List<JSONObject> reports = LogReporter.getInstance().reports;
        return reports.get(reports.size() - 1);
    }

    @Test
    public void reportsReachTheReporter() throws Exception {
        LogReportManager.doReport("115019");
        assertEquals("115019", lastReport().getString("key"));
        // A report with only a key carries a JSON null under data.
        assertTrue(lastReport().isNull("data"));
        // Names and values come as parallel arrays, so "enable" maps to the string "true".
        LogReportManager.doReport("115044", new String[]{"enable"}, new String[]{"true"});
        assertEquals("true", lastReport().getJSONObject("data").getString("enable"));

        JSONObject params = LogReportManager.addComParams(null);
        LogReportManager.doReportToDataHub("hub", "app-1", params);
        assertEquals("app-1", lastReport().getString("app_id"));
        // The data hub report puts the app id at the top level and report_source_id 3 inside data.
        assertEquals(3, lastReport().getJSONObject("data").getInt("report_source_id"));
        // ts is in seconds; the five-second window allows for the test's own running time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - lastReport().getLong("ts")) < 5);
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is labelled without a subtype, hence 0.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("WIFI", NetWorkUtil.getNetworkType(app));
        // Mobile networks are labelled by their telephony subtype: LTE gives 4G, UMTS gives 3G and
        // EDGE gives 2G.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("4G", NetWorkUtil.getNetworkType(app));
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals("3G", NetWorkUtil.getNetworkType(app));
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("2G", NetWorkUtil.getNetworkType(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network gives null, not an empty label.
        assertNull(NetWorkUtil.getNetworkType(app));
    }

    private static NetworkInfo network(int type, int subtype) {
        // Builds a connected and available NetworkInfo of the given type and subtype.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }
}
