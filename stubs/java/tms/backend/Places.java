// Part of the stand-in for the app's backend: a small table of cities with their coordinates.
package tms.backend;

/**
 * The cities the stand-in knows: one per province (its capital) plus a few large ones, each with
 * one central district. Used to price routes (haversine distance), to name truck positions, by
 * the reverse geocoder (nearest city) and by the weather answers.
 */
final class Places {
    static final class City {
        final String province;
        final String name;
        final String district;
        final double lat;
        final double lng;

        City(String province, String name, String district, double lat, double lng) {
            this.province = province;
            this.name = name;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static final City[] CITIES = {
            new City("北京市", "北京市", "东城区", 39.904, 116.407),
            new City("上海市", "上海市", "黄浦区", 31.230, 121.474),
            new City("天津市", "天津市", "和平区", 39.125, 117.190),
            new City("重庆市", "重庆市", "渝中区", 29.563, 106.551),
            new City("广东省", "广州市", "越秀区", 23.129, 113.264),
            new City("广东省", "深圳市", "福田区", 22.543, 114.058),
            new City("浙江省", "杭州市", "上城区", 30.274, 120.155),
            new City("江苏省", "南京市", "玄武区", 32.060, 118.797),
            new City("江苏省", "苏州市", "姑苏区", 31.299, 120.585),
            new City("湖北省", "武汉市", "江岸区", 30.593, 114.305),
            new City("四川省", "成都市", "锦江区", 30.573, 104.066),
            new City("陕西省", "西安市", "新城区", 34.341, 108.940),
            new City("河南省", "郑州市", "金水区", 34.747, 113.625),
            new City("山东省", "济南市", "历下区", 36.651, 117.120),
            new City("山东省", "青岛市", "市南区", 36.067, 120.383),
            new City("湖南省", "长沙市", "芙蓉区", 28.228, 112.939),
            new City("福建省", "福州市", "鼓楼区", 26.074, 119.296),
            new City("福建省", "厦门市", "思明区", 24.480, 118.089),
            new City("安徽省", "合肥市", "庐阳区", 31.821, 117.227),
            new City("江西省", "南昌市", "东湖区", 28.682, 115.858),
            new City("河北省", "石家庄市", "长安区", 38.042, 114.514),
            new City("山西省", "太原市", "迎泽区", 37.870, 112.549),
            new City("辽宁省", "沈阳市", "沈河区", 41.805, 123.431),
            new City("辽宁省", "大连市", "中山区", 38.914, 121.615),
            new City("吉林省", "长春市", "南关区", 43.817, 125.324),
            new City("黑龙江省", "哈尔滨市", "道里区", 45.803, 126.535),
            new City("内蒙古自治区", "呼和浩特市", "新城区", 40.842, 111.749),
            new City("广西壮族自治区", "南宁市", "青秀区", 22.817, 108.366),
            new City("云南省", "昆明市", "五华区", 25.038, 102.718),
            new City("贵州省", "贵阳市", "南明区", 26.647, 106.630),
            new City("甘肃省", "兰州市", "城关区", 36.061, 103.834),
            new City("青海省", "西宁市", "城中区", 36.617, 101.778),
            new City("宁夏回族自治区", "银川市", "兴庆区", 38.487, 106.231),
            new City("新疆维吾尔自治区", "乌鲁木齐市", "天山区", 43.825, 87.617),
            new City("西藏自治区", "拉萨市", "城关区", 29.650, 91.172),
            new City("海南省", "海口市", "龙华区", 20.044, 110.199),
    };

    private Places() {
    }

    /** The city by name ("广州" or "广州市"), else the first city of the province, else null. */
    static City find(String province, String city) {
        String c = strip(city);
        if (!c.isEmpty()) {
            for (City x : CITIES) {
                if (strip(x.name).equals(c)) {
                    return x;
                }
            }
        }
        // Two characters tell the provinces apart (广东/广西, 山东/山西 differ in the second).
        String p = province == null ? "" : province.trim();
        if (p.length() >= 2) {
            for (City x : CITIES) {
                if (x.province.startsWith(p.substring(0, 2))) {
                    return x;
                }
            }
        }
        return null;
    }

    static City nearest(double lat, double lng) {
        City best = CITIES[0];
        double bestKm = Double.MAX_VALUE;
        for (City x : CITIES) {
            double km = km(lat, lng, x.lat, x.lng);
            if (km < bestKm) {
                bestKm = km;
                best = x;
            }
        }
        return best;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Distance between two named places, 0 when either is unknown. */
    static double km(City a, City b) {
        return a == null || b == null ? 0 : km(a.lat, a.lng, b.lat, b.lng);
    }

    private static String strip(String name) {
        String n = name == null ? "" : name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }
}
