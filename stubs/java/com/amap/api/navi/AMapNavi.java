/* Stand-in for the AMap SDK's AMapNavi (no device, no renderer): a navigation engine without road data. Each new
   listener hears onInitNaviSuccess. A drive route is planned as straight lines from the start through the way
   points to the end (one step per leg, one link per step), its length the distance along them and its time that
   length at 30 km/h; the answer comes on the main looper (both onCalculateRouteSuccess forms with the one route,
   or both onCalculateRouteFailure forms when there is no start or end). Guidance follows the main route: GPS
   guidance (type 1) takes the fixes Android's LocationManager gets from its GPS provider, emulated guidance
   (type 2) drives the route at the emulator speed, moving once a second. Each position is matched to the route (on it
   when within 50 m), then reported as onNaviInfoUpdate (what is left) and onLocationChange; within 30 m of the end
   (or at the end, emulated) guidance ends with onArriveDestination (and onEndEmulatorNavi). While paused, or with
   GPS stopped, GPS fixes are ignored and the emulated car waits. A car off the route is not re-routed; there are
   no voice texts, lanes, cameras or parallel roads. */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static final double PLANNING_SPEED_MPS = 30 / 3.6;
    private static final double MATCH_DISTANCE_M = 50;
    private static final double ARRIVE_DISTANCE_M = 30;
    /** Route calculation failed: no start or no end point. */
    private static final int ERROR_NO_POINT = 2;
    private static final int GPS = 1, EMULATOR = 2;
    private static final long EMULATOR_TICK_MS = 1000;

    private static AMapNavi instance;
    private static long lastPathId;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private AMapNaviPath mainPath;
    private Track track;
    private boolean multipleRouteNaviMode;
    private boolean useInnerVoice;
    private int emulatorSpeed = 60;
    private int naviType;
    private boolean paused;
    private boolean gpsOn = true;
    private LocationListener gpsListener;
    private double emulatorAlong;
    private final Runnable emulatorTick = this::emulatorTick;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Ends guidance and drops the engine; the next getInstance makes a new one. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance.parallelRoadListeners.clear();
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.add(listener);
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    /** Several routes may be asked for; a straight line gives only one. */
    public void setMultipleRouteNaviMode(boolean multiple) {
        multipleRouteNaviMode = multiple;
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /** A straight route has no parallel or elevated road to switch to. */
    public void switchParallelRoad(int status) {
    }

    /**
     * The strategy argument is ignored in this stub. In AMap it chooses among road routes, for
     * example avoiding congestion or tolls.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        NaviLatLng start = from == null || from.isEmpty() ? null : from.get(0);
        plan(start, to, wayPoints);
        return true;
    }

    /** Plans from the device's last GPS fix. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = null;
        try {
            Location last = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                start = new NaviLatLng(last.getLatitude(), last.getLongitude());
            }
        } catch (SecurityException e) {
            // No location permission: no start point.
        }
        plan(start, to, wayPoints);
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return mainPath;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectMainPathID(long pathId) {
        for (AMapNaviPath path : paths.values()) {
            if (path.getPathid() == pathId) {
                setMainPath(path);
                return true;
            }
        }
        return false;
    }

    public boolean startNavi(int type) {
        if (mainPath == null) {
            return false;
        }
        endGuidance();
        naviType = type;
        if (type == EMULATOR) {
            emulatorAlong = 0;
            handler.postDelayed(emulatorTick, EMULATOR_TICK_MS);
        } else {
            LocationListener listener = this::onGpsFix;
            try {
                locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
                gpsListener = listener;
            } catch (SecurityException e) {
                // No location permission: GPS guidance hears no fix.
            }
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onStartNavi(type);
        }
        return true;
    }

    public void stopNavi() {
        endGuidance();
        paused = false;
    }

    public void pauseNavi() {
        paused = true;
    }

    public void resumeNavi() {
        paused = false;
    }

    public void startGPS() {
        gpsOn = true;
    }

    public void stopGPS() {
        gpsOn = false;
    }

    private void plan(NaviLatLng start, List<NaviLatLng> to, List<NaviLatLng> wayPoints) {
        final List<NaviLatLng> points = new ArrayList<>();
        if (start != null && to != null && !to.isEmpty()) {
            points.add(start);
            if (wayPoints != null) {
                points.addAll(wayPoints);
            }
            points.add(to.get(0));
        }
        handler.post(() -> {
            if (points.isEmpty()) {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteFailure(ERROR_NO_POINT);
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_NO_POINT));
                }
                return;
            }
            List<AMapNaviStep> steps = new ArrayList<>();
            double length = 0;
            for (int i = 1; i < points.size(); i++) {
                steps.add(new AMapNaviStep(Arrays.asList(new AMapNaviLink(Arrays.asList(points.get(i - 1), points.get(i)), 0))));
                length += distance(points.get(i - 1), points.get(i));
            }
            long id = ++lastPathId;
            AMapNaviPath path = new AMapNaviPath(id, steps, (int) Math.round(length), (int) Math.round(length / PLANNING_SPEED_MPS));
            paths.clear();
            paths.put((int) id, path);
            setMainPath(path);
            int[] ids = {(int) id};
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteSuccess(ids);
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
            }
        });
    }

    private void setMainPath(AMapNaviPath path) {
        mainPath = path;
        track = new Track(path);
        emulatorAlong = 0;
    }

    private void endGuidance() {
        naviType = 0;
        handler.removeCallbacks(emulatorTick);
        if (gpsListener != null) {
            locationManager().removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    private void onGpsFix(Location fix) {
        if (naviType != GPS || paused || !gpsOn) {
            return;
        }
        Track.Match m = track.match(fix.getLatitude(), fix.getLongitude());
        boolean onRoute = m.distance <= MATCH_DISTANCE_M;
        NaviLatLng coord = onRoute ? m.point : new NaviLatLng(fix.getLatitude(), fix.getLongitude());
        report(coord, m, onRoute, fix.getSpeed(), fix.getBearing(), fix.getAccuracy(),
                onRoute && track.length - m.along <= ARRIVE_DISTANCE_M);
    }

    private void emulatorTick() {
        if (naviType != EMULATOR) {
            return;
        }
        if (!paused) {
            double speed = emulatorSpeed / 3.6;
            emulatorAlong = Math.min(track.length, emulatorAlong + speed * EMULATOR_TICK_MS / 1000);
            Track.Match m = track.at(emulatorAlong);
            report(m.point, m, true, speed, m.bearing, 0, emulatorAlong >= track.length);
        }
        if (naviType == EMULATOR) {
            handler.postDelayed(emulatorTick, EMULATOR_TICK_MS);
        }
    }

    private void report(NaviLatLng coord, Track.Match m, boolean onRoute, double speed, float bearing,
                        float accuracy, boolean arrived) {
        int retain = (int) Math.round(Math.max(0, track.length - m.along));
        int allLength = mainPath.getAllLength();
        int retainTime = allLength > 0 ? (int) Math.round((double) retain * mainPath.getAllTime() / allLength) : 0;
        NaviInfo info = new NaviInfo(retain, retainTime);
        AMapNaviLocation location = new AMapNaviLocation(coord, m.step, m.link, m.pointIndex, onRoute, speed, bearing, accuracy);
        int type = naviType;
        List<AMapNaviListener> targets = new ArrayList<>(listeners);
        if (arrived) {
            endGuidance();
        }
        for (AMapNaviListener l : targets) {
            l.onNaviInfoUpdate(info);
            l.onLocationChange(location);
        }
        if (arrived) {
            for (AMapNaviListener l : targets) {
                if (type == EMULATOR) {
                    l.onEndEmulatorNavi();
                }
                l.onArriveDestination();
            }
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** The main route as one line of points, each with its step/link/point index and distance from the start. */
    private static class Track {
        static class Match {
            NaviLatLng point;
            int step, link, pointIndex;
            double distance, along;
            float bearing;
        }

        final List<NaviLatLng> points = new ArrayList<>();
        final List<int[]> indices = new ArrayList<>();
        final List<Double> cumulative = new ArrayList<>();
        final double length;

        Track(AMapNaviPath path) {
            double along = 0;
            List<AMapNaviStep> steps = path.getSteps();
            for (int s = 0; s < steps.size(); s++) {
                List<AMapNaviLink> links = steps.get(s).getLinks();
                for (int l = 0; l < links.size(); l++) {
                    List<NaviLatLng> coords = links.get(l).getCoords();
                    for (int k = 0; k < coords.size(); k++) {
                        if (!points.isEmpty()) {
                            along += distance(points.get(points.size() - 1), coords.get(k));
                        }
                        points.add(coords.get(k));
                        indices.add(new int[]{s, l, k});
                        cumulative.add(along);
                    }
                }
            }
            length = along;
        }

        /** The nearest point of the route to a position, worked out on a flat local projection. */
        Match match(double lat, double lng) {
            double my = Math.toRadians(6371000), mx = my * Math.cos(Math.toRadians(lat));
            Match best = null;
            for (int i = 0; i + 1 < points.size(); i++) {
                NaviLatLng a = points.get(i), b = points.get(i + 1);
                double ax = (a.getLongitude() - lng) * mx, ay = (a.getLatitude() - lat) * my;
                double bx = (b.getLongitude() - lng) * mx, by = (b.getLatitude() - lat) * my;
                double dx = bx - ax, dy = by - ay, len2 = dx * dx + dy * dy;
                double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
                double qx = ax + t * dx, qy = ay + t * dy, d = Math.hypot(qx, qy);
                if (best == null || d < best.distance) {
                    best = segmentMatch(i, t);
                    best.point = new NaviLatLng(lat + qy / my, lng + qx / mx);
                    best.distance = d;
                }
            }
            if (best == null) {
                best = segmentMatch(0, 0);
                best.point = points.get(0);
                best.distance = distance(points.get(0), new NaviLatLng(lat, lng));
            }
            return best;
        }

        /** The point a given distance along the route. */
        Match at(double along) {
            int i = 0;
            while (i + 2 < points.size() && cumulative.get(i + 1) < along) {
                i++;
            }
            if (points.size() < 2) {
                Match m = segmentMatch(0, 0);
                m.point = points.get(0);
                return m;
            }
            double segment = cumulative.get(i + 1) - cumulative.get(i);
            double t = segment == 0 ? 1 : Math.max(0, Math.min(1, (along - cumulative.get(i)) / segment));
            NaviLatLng a = points.get(i), b = points.get(i + 1);
            Match m = segmentMatch(i, t);
            m.point = new NaviLatLng(a.getLatitude() + t * (b.getLatitude() - a.getLatitude()),
                    a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
            double y = Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude())) * Math.cos(Math.toRadians(b.getLatitude()));
            double x = Math.cos(Math.toRadians(a.getLatitude())) * Math.sin(Math.toRadians(b.getLatitude()))
                    - Math.sin(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                    * Math.cos(Math.toRadians(b.getLongitude() - a.getLongitude()));
            m.bearing = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
            return m;
        }

        private Match segmentMatch(int i, double t) {
            Match m = new Match();
            int[] index = indices.get(i);
            m.step = index[0];
            m.link = index[1];
            m.pointIndex = index[2];
            double segment = i + 1 < points.size() ? cumulative.get(i + 1) - cumulative.get(i) : 0;
            m.along = cumulative.get(i) + t * segment;
            return m;
        }
    }
}
