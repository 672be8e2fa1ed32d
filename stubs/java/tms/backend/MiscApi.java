// Part of the stand-in for the app's backend: logistics config, app version, push binding, weather, reverse geocoding.
package tms.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class MiscApi {
    /** GetConst's returnbill_type: the reasons a return bill can be rejected for, by index. */
    static final String RETURN_BILL_REASONS = "回单模糊不清|回单信息有误|回单缺少签章|其他原因";

    /** Moji weather codes and names (the forecast's conditionId) with a Moji icon id for the current condition. */
    private static final String[] WEATHER = {"晴", "多云", "阴", "阵雨", "雷阵雨", "小雨", "中雨", "阵雪", "小雪", "雾"};
    private static final int[] WEATHER_CODE = {0, 1, 2, 3, 4, 7, 8, 13, 14, 18};
    private static final int[] WEATHER_ICON = {0, 8, 13, 15, 37, 51, 53, 24, 58, 26};
    private static final String[] WIND = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    private MiscApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("wuliuapi:V1Indexs.GetConst", MiscApi::config);
        r.put("commonapi:AppManage.GetAppVersion", MiscApi::version);
        r.put("commonapi:Jpush.BindJpush", MiscApi::bindPush);
        r.put("path:/whapi/json/aliweather/condition", MiscApi::weatherNow);
        r.put("path:/whapi/json/aliweather/forecast15days", MiscApi::forecast);
        r.put("path:/geocoder/v2", MiscApi::reverseGeocode);
    }

    /** The server's logistics settings (insurance rate is a fraction of the goods value). */
    private static Reply config(Req r, State s) {
        List<Object> list = new ArrayList<>();
        list.add(Reply.map("k", "distance_calculation_method", "v", "1"));
        list.add(Reply.map("k", "is_show_high_speed", "v", "1"));
        list.add(Reply.map("k", "insurance_rates", "v", "0.003"));
        list.add(Reply.map("k", "returnbill_type", "v", RETURN_BILL_REASONS));
        return Reply.ok(Reply.map("config", list));
    }

    /** Code 0 only when a newer version than version_num has been released. */
    private static Reply version(Req r, State s) {
        if (s.latestVersion > r.i("version_num", 0)) {
            return Reply.ok("发现新版本", Reply.map("version_num", s.latestVersion, "is_forced_update", s.latestForced,
                    "download_url", r.base() + s.latestUrl));
        }
        return Reply.fail(1, "已是最新版本");
    }

    private static Reply bindPush(Req r, State s) {
        String userId = r.p("user_id", "");
        String registration = r.p("registration_id", "");
        boolean known = false;
        for (AccountApi.User u : s.users) {
            known |= u.wuliuUserId.equals(userId);
        }
        if (!known) {
            return Reply.fail(1, "用户不存在");
        }
        if (registration.isEmpty()) {
            return Reply.fail(1, "缺少registration_id");
        }
        Set<String> ids = s.pushBindings.get(userId);
        if (ids == null) {
            ids = new HashSet<>();
            s.pushBindings.put(userId, ids);
        }
        ids.add(registration);
        return Reply.ok("绑定成功", null);
    }

    private static Reply weatherNow(Req r, State s) {
        Places.City c = city(r);
        if (c == null) {
            return Reply.json(Reply.map("code", 10, "msg", "参数错误"));
        }
        LocalDateTime now = LocalDateTime.now();
        // Unlike the real weather service, which reports observed conditions, this one generates
        // the day from the city and date, so the reading changes only with the hour.
        Day d = day(c, now.toLocalDate());
        boolean daytime = now.getHour() >= 6 && now.getHour() < 18;
        // warmest at 14:00, coolest at 02:00
        double f = (1 + Math.cos(2 * Math.PI * (now.getHour() - 14) / 24.0)) / 2;
        int temp = (int) Math.round(d.tempNight + (d.tempDay - d.tempNight) * f);
        int w = daytime ? d.day : d.night;
        return Reply.json(Reply.map("code", 0, "msg", "success", "data", Reply.map(
                "city", Reply.map("name", c.name, "pname", c.province),
                "condition", Reply.map("condition", WEATHER[w], "conditionId", WEATHER_ICON[w], "temp", String.valueOf(temp),
                        "windDir", daytime ? d.windDirDay : d.windDirNight,
                        "windLevel", daytime ? d.windLevelDay : d.windLevelNight,
                        "updatetime", State.time(System.currentTimeMillis())))));
    }

    /** Yesterday and the 15 days from today. */
    private static Reply forecast(Req r, State s) {
        Places.City c = city(r);
        if (c == null) {
            return Reply.json(Reply.map("code", 10, "msg", "参数错误"));
        }
        List<Object> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = -1; i < 15; i++) {
            LocalDate date = today.plusDays(i);
            // Each day is generated by day(), not taken from a real forecast, so repeated calls
            // give the same days.
            Day d = day(c, date);
            days.add(Reply.map("predictDate", date.toString(), "conditionDay", WEATHER[d.day], "conditionIdDay", WEATHER_CODE[d.day],
                    "conditionNight", WEATHER[d.night], "conditionIdNight", WEATHER_CODE[d.night],
                    "tempDay", String.valueOf(d.tempDay), "tempNight", String.valueOf(d.tempNight),
                    "windDirDay", d.windDirDay, "windLevelDay", d.windLevelDay,
                    "windDirNight", d.windDirNight, "windLevelNight", d.windLevelNight));
        }
        return Reply.json(Reply.map("code", 0, "msg", "success", "data", Reply.map(
                "city", Reply.map("name", c.name, "pname", c.province), "forecast", days)));
    }

    /** Baidu's JSONP answer for location=lat,lng: the nearest known city, its district within 15 km. */
    private static Reply reverseGeocode(Req r, State s) {
        String callback = r.p("callback", "renderReverse");
        String[] at = r.p("location", "").split(",");
        Map<String, Object> body;
        double lat = Double.NaN;
        double lng = Double.NaN;
        if (at.length == 2) {
            try {
                lat = Double.parseDouble(at[0].trim());
                lng = Double.parseDouble(at[1].trim());
            } catch (NumberFormatException e) {
                lat = Double.NaN;
            }
        }
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            body = Reply.map("status", 2, "message", "Parameter Invalid");
        } else {
            // Unlike the real reverse geocoder, which resolves streets and points of interest,
            // this one only snaps to the nearest city in Places, so street, street_number and pois
            // always come back empty.
            Places.City c = Places.nearest(lat, lng);
            double km = Places.km(c.lat, c.lng, lat, lng);
            String district = km <= 15 ? c.district : "";
            String semantic = km < 1 ? c.name + c.district + "中心附近"
                    : String.format(Locale.ROOT, "%s中心%s方向约%.1f公里", c.name, direction(c.lat, c.lng, lat, lng), km);
            body = Reply.map("status", 0, "result", Reply.map(
                    "location", Reply.map("lng", lng, "lat", lat),
                    "formatted_address", c.province.equals(c.name) ? c.name + district : c.province + c.name + district,
                    "addressComponent", Reply.map("country", "中国", "province", c.province, "city", c.name,
                            "district", district, "street", "", "street_number", ""),
                    "pois", new ArrayList<Object>(),
                    "sematic_description", semantic));
        }
        return Reply.text("text/javascript; charset=utf-8", callback + "&&" + callback + "(" + Reply.GSON.toJson(body) + ")");
    }

    private static final class Day {
        int day;
        int night;
        int tempDay;
        int tempNight;
        String windDirDay;
        String windDirNight;
        String windLevelDay;
        String windLevelNight;
    }

    /**
     * A day's weather drawn from a generator seeded by city and date, so it is the same for every
     * call: the temperature follows the season and the latitude, rain is likelier in summer and
     * falls as snow when the day stays near freezing.
     */
    private static Day day(Places.City c, LocalDate date) {
        Random rnd = new Random(c.name.hashCode() * 31L + date.toEpochDay());
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0);
        double mean = 26 - 0.55 * (c.lat - 20);
        double amplitude = 8 + 0.5 * (c.lat - 20);
        Day d = new Day();
        d.tempDay = (int) Math.round(mean + amplitude * season + rnd.nextGaussian() * 2);
        d.tempNight = d.tempDay - 6 - rnd.nextInt(5);
        double wet = 0.25 + 0.15 * season;
        d.day = condition(rnd, wet, d.tempDay, season);
        d.night = rnd.nextDouble() < 0.6 ? d.day : condition(rnd, wet, d.tempNight, season);
        d.windDirDay = WIND[rnd.nextInt(WIND.length)];
        d.windDirNight = rnd.nextDouble() < 0.7 ? d.windDirDay : WIND[rnd.nextInt(WIND.length)];
        int day = 1 + rnd.nextInt(4);
        int night = 1 + rnd.nextInt(3);
        d.windLevelDay = day + "-" + (day + 1);
        d.windLevelNight = night + "-" + (night + 1);
        return d;
    }

    private static int condition(Random rnd, double wet, int temp, double season) {
        double p = rnd.nextDouble();
        if (p < wet) {
            if (temp <= 2) {
                return rnd.nextBoolean() ? 8 : 7;
            }
            double q = rnd.nextDouble();
            return temp > 25 && q < 0.3 ? 4 : q < 0.5 ? 3 : q < 0.8 ? 5 : 6;
        }
        if (p < wet + 0.3) {
            return 1;
        }
        if (p < wet + 0.45) {
            return 2;
        }
        if (p < wet + 0.5 && season < 0) {
            return 9;
        }
        return 0;
    }

    private static Places.City city(Req r) {
        double lat = r.d("lat", Double.NaN);
        double lon = r.d("lon", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return null;
        }
        return Places.nearest(lat, lon);
    }

    private static String direction(double lat1, double lng1, double lat2, double lng2) {
        double deg = Math.toDegrees(Math.atan2(lng2 - lng1, lat2 - lat1));
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(((deg + 360) % 360) / 45) % 8];
    }
}
