// Stand-in for the outside servers the app calls, for the tests and the start command: the app's own API
// (api.example), the venues service, Places nearby search, the daily weather forecast, the seat-view service
// and the image hosts. Not part of the app. It runs in its own JVM as the app JVM's HTTP proxy
// (http.proxyHost/https.proxyHost = 127.0.0.1) and computes every answer from the files in data/
// (a header line, then one record a line, fields separated by '|').
// Run: java stubs/server/StubServer.java <port> <dataDir> <keystore.p12> <storepass>
// It stops when killed or when its stdin closes.

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.*;

/**
 * Answers each connection on its own daemon thread: serve reads the request through handle, which
 * either returns a CONNECT target so serve can wrap the same socket in TLS and call handle again,
 * or passes host and path to respond. respond picks a builder by host and path; each builder reads
 * the pipe-separated tables loaded into mapTables and returns maps and lists made with obj, which
 * toJson writes out in insertion order. main fills mapTables, the TLS socket factory and the PNG
 * bytes before the accept loop starts, and the serving threads only read them afterwards. A
 * missing table file or a bad port makes main fail before anything is served.
 */
public class StubServer {

    private static final double METRES_PER_MILE = 1609.344;
    private static final Map<String, List<Map<String, String>>> mapTables = new HashMap<>();
    private static SSLSocketFactory objSSLSocketFactory;
    private static byte[] bytPng;

    public static void main(String[] pstrArgs) throws Exception {
        int intPort = Integer.parseInt(pstrArgs[0]);
        for (String strTable : new String[] {"countries", "leagues", "stadiums", "venues", "places", "weather", "seatview", "photos"}) {
            mapTables.put(strTable, readTable(new File(pstrArgs[1], strTable + ".csv")));
        }

        char[] chrPassword = pstrArgs[3].toCharArray();
        KeyStore objKeyStore = KeyStore.getInstance("PKCS12");
        try (InputStream objIn = new FileInputStream(pstrArgs[2])) {
            objKeyStore.load(objIn, chrPassword);
        }
        KeyManagerFactory objKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        objKeyManagerFactory.init(objKeyStore, chrPassword);
        SSLContext objSSLContext = SSLContext.getInstance("TLS");
        objSSLContext.init(objKeyManagerFactory.getKeyManagers(), null, null);
        objSSLSocketFactory = objSSLContext.getSocketFactory();
        bytPng = makePng(8, 8, 0x2E7D32);

        ServerSocket objServerSocket = new ServerSocket(intPort, 50, InetAddress.getByName("127.0.0.1"));

        // Whoever started it closes our stdin when it ends (Maven, a launcher): stop then.
        Thread objStdinWatcher = new Thread(() -> {
            try {
                while (System.in.read() >= 0) { }
            }
            catch (IOException e) { }
            System.exit(0);
        });
        objStdinWatcher.setDaemon(true);
        objStdinWatcher.start();

        System.out.println("StubServer listening on 127.0.0.1:" + intPort);
        System.out.flush();

        while (true) {
            Socket objSocket = objServerSocket.accept();
            Thread objThread = new Thread(() -> serve(objSocket));
            objThread.setDaemon(true);
            objThread.start();
        }
    } // main

    // ---------------------------------------------------------------- HTTP and proxy

    // One request per connection; for https the CONNECT is answered, then TLS on the same socket carries the request.
    private static void serve(Socket pobjSocket) {
        try (Socket objSocket = pobjSocket) {
            String strConnect = handle(objSocket.getInputStream(), objSocket.getOutputStream(), "");
            if (strConnect != null) {
                String strConnectHost = strConnect.replaceAll(":\\d+$", "");
                int intConnectPort = strConnect.matches(".*:\\d+") ? Integer.parseInt(strConnect.replaceAll(".*:", "")) : 443;
                try (SSLSocket objSSLSocket = (SSLSocket) objSSLSocketFactory.createSocket(objSocket, strConnectHost, intConnectPort, true)) {
                    objSSLSocket.setUseClientMode(false);
                    handle(objSSLSocket.getInputStream(), objSSLSocket.getOutputStream(), strConnectHost);
                }
            }
        }
        catch (Exception e) {
            // a broken connection ends only its own thread
        }
    } // serve

    // Serves one request (absolute-URI or origin-form GET); a CONNECT is answered 200 and its host:port returned.
    private static String handle(InputStream pobjIn, OutputStream pobjOut, String pstrHost) throws IOException {
        String[] strRequest = String.valueOf(readLine(pobjIn)).split(" ");
        String strHost = readHeaders(pobjIn);
        if (strRequest.length < 2) return null;
        if (strRequest[0].equals("CONNECT")) {
            pobjOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            pobjOut.flush();
            return strRequest[1];
        }
        String strTarget = strRequest[1];
        if (strTarget.startsWith("http://")) {
            int intSlash = strTarget.indexOf('/', 7);
            strHost = strTarget.substring(7, intSlash < 0 ? strTarget.length() : intSlash);
            strTarget = intSlash < 0 ? "/" : strTarget.substring(intSlash);
        }
        respond(pobjOut, strHost == null ? pstrHost : strHost, strTarget);
        return null;
    } // handle

    private static String readLine(InputStream pobjIn) throws IOException {
        ByteArrayOutputStream objLine = new ByteArrayOutputStream();
        int intByte;
        while ((intByte = pobjIn.read()) >= 0 && intByte != '\n') {
            if (intByte != '\r') objLine.write(intByte);
        }
        return (intByte < 0 && objLine.size() == 0) ? null : objLine.toString("ISO-8859-1");
    } // readLine

    // Reads the headers up to the blank line; returns the Host header (null if none).
    private static String readHeaders(InputStream pobjIn) throws IOException {
        String strHost = null;
        String strLine;
        while ((strLine = readLine(pobjIn)) != null && !strLine.isEmpty()) {
            if (strLine.toLowerCase(Locale.ROOT).startsWith("host:")) {
                strHost = strLine.substring(5).trim();
            }
        }
        return strHost;
    } // readHeaders

    private static void respond(OutputStream pobjOut, String pstrHost, String pstrTarget) throws IOException {
        String strHost = pstrHost.toLowerCase(Locale.ROOT).replaceAll(":\\d+$", "");
        int intQuery = pstrTarget.indexOf('?');
        String strPath = intQuery < 0 ? pstrTarget : pstrTarget.substring(0, intQuery);
        Map<String, String> mapParams = parseQuery(intQuery < 0 ? "" : pstrTarget.substring(intQuery + 1));

        Object objReply = null;
        if (strHost.equals("api.example")) objReply = ownApi(strPath, mapParams);
        else if (strHost.equals("api.seatgeek.com") && strPath.equals("/2/venues")) objReply = venues(mapParams);
        else if (strHost.equals("maps.googleapis.com") && strPath.equals("/maps/api/place/nearbysearch/json")) objReply = places(mapParams);
        else if (strHost.equals("api.openweathermap.org") && strPath.equals("/data/2.5/forecast/daily")) objReply = forecast(mapParams);
        else if (strHost.equals("aviewfrommyseat.com") && strPath.equals("/avf/api/search.php")) objReply = seatViewSearch(mapParams);
        else if (strHost.equals("aviewfrommyseat.com") && strPath.equals("/avf/api/venue.php")) objReply = seatViewVenue(mapParams);
        else if (strHost.equals("media.example") || strHost.equals("venues.example")
                 || (strHost.equals("openweathermap.org") && strPath.startsWith("/img/"))
                 || (strHost.equals("aviewfrommyseat.com") && strPath.startsWith("/wallpaper/"))) {
            // Every image path on these hosts, existing or not, gets the same small green PNG,
            // where the real hosts send each picture's own image and answer an unknown path with a
            // 404.
            send(pobjOut, "200 OK", "image/png", bytPng);
            return;
        }

        if (objReply == null) {
            send(pobjOut, "404 Not Found", "text/plain", ("No stand-in for " + strHost + strPath + "\n").getBytes(StandardCharsets.UTF_8));
        }
        else {
            send(pobjOut, "200 OK", "application/json; charset=UTF-8", toJson(objReply).getBytes(StandardCharsets.UTF_8));
        }
    } // respond

    private static void send(OutputStream pobjOut, String pstrStatus, String pstrType, byte[] pbytBody) throws IOException {
        String strHead = "HTTP/1.1 " + pstrStatus + "\r\nContent-Type: " + pstrType + "\r\nContent-Length: " + pbytBody.length
                         + "\r\nConnection: close\r\n\r\n";
        pobjOut.write(strHead.getBytes(StandardCharsets.ISO_8859_1));
        pobjOut.write(pbytBody);
        pobjOut.flush();
    } // send

    private static Map<String, String> parseQuery(String pstrQuery) throws UnsupportedEncodingException {
        Map<String, String> mapParams = new HashMap<>();
        for (String strPair : pstrQuery.split("&")) {
            if (strPair.isEmpty()) continue;
            int intEquals = strPair.indexOf('=');
            String strKey = intEquals < 0 ? strPair : strPair.substring(0, intEquals);
            mapParams.put(URLDecoder.decode(strKey, "UTF-8"), intEquals < 0 ? "" : URLDecoder.decode(strPair.substring(intEquals + 1), "UTF-8"));
        }
        return mapParams;
    } // parseQuery

    // ---------------------------------------------------------------- the app's own API (api.example)

    private static Object ownApi(String pstrPath, Map<String, String> pmapParams) {
        String strAction = pmapParams.get("action");
        if (pstrPath.equals("/stadiumfinder/countries.php") && "countries".equals(strAction)) {
            return records(mapTables.get("countries"), "COUNTRY_CODE", "DEFAULT_LEAGUE_CODE", "SEQUENCE");
        }
        if (pstrPath.equals("/stadiumfinder/leagues.php") && "leagues".equals(strAction)) {
            return records(mapTables.get("leagues"), "LEAGUE_CODE", "SEQUENCE", "COUNTRY_CODE");
        }
        if (pstrPath.equals("/stadiumfinder/stadiums.php") && "stadiumsForLeague".equals(strAction)) {
            String strLeagueId = pmapParams.get("leagueId");
            if (strLeagueId == null || strLeagueId.isEmpty()) return apiError("Missing leagueId");
            List<Map<String, String>> lstStadiums = new ArrayList<>();
            for (Map<String, String> mapRow : mapTables.get("stadiums")) {
                if (mapRow.get("LEAGUE_CODE").equals(strLeagueId.trim())) lstStadiums.add(mapRow);
            }
            return records(lstStadiums, "STADIUM_CODE", "LEAGUE_CODE");
        }
        return apiError("Unknown request: " + pstrPath + (strAction == null ? "" : " action=" + strAction));
    } // ownApi

    private static List<Object> apiError(String pstrReason) {
        return Collections.singletonList(obj("ERROR_CODE", 1, "ERROR_DESC", pstrReason));
    } // apiError

    // The rows as they are, with the named columns sent as numbers.
    private static List<Object> records(List<Map<String, String>> plstRows, String... pstrNumberColumns) {
        List<Object> lstRecords = new ArrayList<>();
        for (Map<String, String> mapRow : plstRows) {
            Map<String, Object> mapRecord = new LinkedHashMap<>(mapRow);
            for (String strColumn : pstrNumberColumns) mapRecord.put(strColumn, Long.parseLong(mapRow.get(strColumn)));
            lstRecords.add(mapRecord);
        }
        return lstRecords;
    } // records

    // ---------------------------------------------------------------- venues, places, weather

    private static Object venues(Map<String, String> pmapParams) {
        // No client_id is checked here, while the SeatGeek API refuses requests that lack one.
        long lngStart = System.currentTimeMillis();
        String strRange = pmapParams.containsKey("range") ? pmapParams.get("range") : "30mi";
        double dblMiles = Double.parseDouble(strRange.replaceAll("[^0-9.]", ""));
        if (strRange.endsWith("km")) dblMiles = dblMiles * 1000 / METRES_PER_MILE;
        Double dblLat = number(pmapParams.get("lat"));
        Double dblLon = number(pmapParams.get("lon"));
        int intPerPage = intParam(pmapParams, "per_page", 10);
        int intPage = intParam(pmapParams, "page", 1);

        // Without a position (geoip), every venue, in file order.
        List<Map<String, String>> lstFound = (dblLat == null || dblLon == null)
            ? mapTables.get("venues") : nearest(mapTables.get("venues"), "lat", "lon", dblLat, dblLon, dblMiles * METRES_PER_MILE, null);
        List<Object> lstVenues = new ArrayList<>();
        for (int i = (intPage - 1) * intPerPage; i >= 0 && i < lstFound.size() && i < intPage * intPerPage; i++) {
            Map<String, String> mapRow = lstFound.get(i);
            String strState = mapRow.get("state");
            lstVenues.add(obj("id", Integer.parseInt(mapRow.get("id")), "name", mapRow.get("name"), "address", mapRow.get("address"),
                "extended_address", mapRow.get("city") + (strState.isEmpty() ? "" : ", " + strState) + " " + mapRow.get("postal_code"),
                "city", mapRow.get("city"), "postal_code", mapRow.get("postal_code"), "state", strState, "country", mapRow.get("country"),
                "url", "https://seatgeek.com/venues/" + slug(mapRow.get("name")) + "/tickets",
                "location", obj("lat", number(mapRow.get("lat")), "lon", number(mapRow.get("lon")))));
        }
        Object objGeolocation = dblLat == null || dblLon == null ? null : obj("lat", dblLat, "lon", dblLon, "range", strRange);
        return obj("meta", obj("total", lstFound.size(), "per_page", intPerPage, "page", intPage,
                               "took", System.currentTimeMillis() - lngStart, "geolocation", objGeolocation),
                   "venues", lstVenues);
    } // venues

    /**
     * No key parameter is checked here, while Places nearby search denies requests that lack one.
     */
    private static Object places(Map<String, String> pmapParams) {
        String[] strLocation = String.valueOf(pmapParams.get("location")).split(",");
        Double dblRadius = number(pmapParams.get("radius"));
        String strType = pmapParams.get("type");
        List<Object> lstResults = new ArrayList<>();
        // A missing or unreadable location gives ZERO_RESULTS here, while Places answers such a
        // request with INVALID_REQUEST.
        if (strLocation.length == 2 && number(strLocation[0]) != null && number(strLocation[1]) != null) {
            List<Map<String, String>> lstPlaces = mapTables.get("places");
            // Every match within the radius comes back in one list with no next_page_token, while
            // Places hands out results twenty at a time.
            for (Map<String, String> mapRow : nearest(lstPlaces, "lat", "lng", number(strLocation[0]), number(strLocation[1]),
                                                     dblRadius == null ? 50000 : dblRadius, strType)) {
                lstResults.add(obj("place_id", "STUB_PLACE_" + (lstPlaces.indexOf(mapRow) + 1), "name", mapRow.get("name"),
                    "vicinity", mapRow.get("vicinity"), "icon", "http://media.example/images/places/" + mapRow.get("type") + ".png",
                    "types", Collections.singletonList(mapRow.get("type")),
                    "geometry", obj("location", obj("lat", number(mapRow.get("lat")), "lng", number(mapRow.get("lng"))))));
            }
        }
        return obj("html_attributions", new ArrayList<Object>(), "results", lstResults, "status", lstResults.isEmpty() ? "ZERO_RESULTS" : "OK");
    } // places

    // cnt days from today (noon UTC) for the data place nearest lat/lon, made from its typical temperature for
    // the month and a generator seeded by place and day, so one day always gets the same forecast.
    private static Object forecast(Map<String, String> pmapParams) {
        // No appid is checked, and a missing or unreadable lat or lon counts as 0, while
        // OpenWeatherMap answers such requests with an error.
        double dblLat = number(pmapParams.get("lat")) == null ? 0 : number(pmapParams.get("lat"));
        double dblLon = number(pmapParams.get("lon")) == null ? 0 : number(pmapParams.get("lon"));
        int intCount = Math.max(1, Math.min(16, intParam(pmapParams, "cnt", 7)));
        String strUnits = String.valueOf(pmapParams.get("units"));
        Map<String, String> mapCity = nearest(mapTables.get("weather"), "lat", "lon", dblLat, dblLon, Double.MAX_VALUE, null).get(0);

        List<Object> lstDays = new ArrayList<>();
        LocalDate objToday = LocalDate.now(ZoneOffset.UTC);
        for (int i = 0; i < intCount; i++) {
            LocalDate objDay = objToday.plusDays(i);
            Random objRandom = new Random(mapCity.get("name").hashCode() * 31L + objDay.toEpochDay());
            double dblMean = Double.parseDouble(mapCity.get("m" + objDay.getMonthValue())) + objRandom.nextDouble() * 6 - 3;
            double dblSpread = 4 + objRandom.nextDouble() * 4;
            int intClouds = objRandom.nextInt(101);
            boolean blnWet = objRandom.nextInt(100) < Integer.parseInt(mapCity.get("rain"));
            String[] strSky = blnWet ? (dblMean + dblSpread / 2 < 1 ? new String[] {"Snow", "light snow", "13d"} : new String[] {"Rain", "light rain", "10d"})
                : intClouds < 15 ? new String[] {"Clear", "sky is clear", "01d"}
                : intClouds < 40 ? new String[] {"Clouds", "few clouds", "02d"}
                : intClouds < 70 ? new String[] {"Clouds", "scattered clouds", "03d"} : new String[] {"Clouds", "broken clouds", "04d"};
            double dblSpeed = 1 + objRandom.nextDouble() * 7;
            lstDays.add(obj("dt", objDay.atTime(12, 0).toEpochSecond(ZoneOffset.UTC),
                "temp", obj("day", temperature(dblMean + dblSpread * 0.3, strUnits), "min", temperature(dblMean - dblSpread / 2, strUnits),
                            "max", temperature(dblMean + dblSpread / 2, strUnits), "night", temperature(dblMean - dblSpread * 0.4, strUnits),
                            "eve", temperature(dblMean + dblSpread * 0.1, strUnits), "morn", temperature(dblMean - dblSpread * 0.3, strUnits)),
                "pressure", 1000 + objRandom.nextInt(30) - (blnWet ? 10 : 0), "humidity", 55 + objRandom.nextInt(30) + (blnWet ? 10 : 0),
                "speed", round(strUnits.equals("imperial") ? dblSpeed * 2.23694 : dblSpeed, 2), "deg", objRandom.nextInt(360),
                "clouds", blnWet ? Math.max(intClouds, 75) : intClouds,
                "weather", Collections.singletonList(obj("main", strSky[0], "description", strSky[1], "icon", strSky[2]))));
        }
        return obj("city", obj("name", mapCity.get("name"), "country", mapCity.get("country")), "cod", "200", "cnt", intCount, "list", lstDays);
    } // forecast

    private static double temperature(double pdblCelsius, String pstrUnits) {
        return round(pstrUnits.equals("imperial") ? pdblCelsius * 9 / 5 + 32 : pstrUnits.equals("metric") ? pdblCelsius : pdblCelsius + 273.15, 2);
    } // temperature

    // ---------------------------------------------------------------- seat views (aviewfrommyseat.com)

    private static Object seatViewSearch(Map<String, String> pmapParams) {
        List<Object> lstVenues = new ArrayList<>();
        String strQuery = pmapParams.get("q");
        Double dblLat = number(pmapParams.get("lat"));
        Double dblLon = number(pmapParams.get("long"));
        if (strQuery != null) {
            for (Map<String, String> mapRow : mapTables.get("seatview")) {
                String strText = (mapRow.get("name") + " " + mapRow.get("team")).toLowerCase(Locale.ROOT);
                for (String strWord : strQuery.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                    if (!strWord.isEmpty() && strText.contains(strWord)) {
                        lstVenues.add(obj("id", Integer.parseInt(mapRow.get("id")), "name", mapRow.get("name"),
                                          "image", slug(mapRow.get("name")) + ".jpg", "team", mapRow.get("team")));
                        break;
                    }
                }
            }
        }
        else if (dblLat != null && dblLon != null) {
            for (Map<String, String> mapRow : nearest(mapTables.get("seatview"), "lat", "long", dblLat, dblLon, 100 * METRES_PER_MILE, null)) {
                Map<String, Object> mapVenue = new LinkedHashMap<>(mapRow);
                for (String strColumn : new String[] {"id", "size", "city_id"}) mapVenue.put(strColumn, Long.parseLong(mapRow.get(strColumn)));
                mapVenue.put("lat", number(mapRow.get("lat")));
                mapVenue.put("long", number(mapRow.get("long")));
                mapVenue.put("distance", round(metres(dblLat, dblLon, number(mapRow.get("lat")), number(mapRow.get("long"))) / METRES_PER_MILE, 1));
                mapVenue.put("image", slug(mapRow.get("name")) + ".jpg");
                lstVenues.add(mapVenue);
            }
        }
        return obj("avf", lstVenues);
    } // seatViewSearch

    // A venue's section list with each section's mean photo rating, or its photos (of one section if given).
    private static Object seatViewVenue(Map<String, String> pmapParams) {
        String strVenue = String.valueOf(pmapParams.get("venue"));
        String strSection = pmapParams.get("section");
        String strVenueId = null;
        for (Map<String, String> mapRow : mapTables.get("seatview")) {
            if (mapRow.get("name").equalsIgnoreCase(strVenue.trim())) {
                strVenueId = mapRow.get("id");
                strVenue = mapRow.get("name");
            }
        }
        Map<String, int[]> mapSections = new LinkedHashMap<>();
        List<Object> lstPhotos = new ArrayList<>();
        for (Map<String, String> mapRow : mapTables.get("photos")) {
            if (!mapRow.get("venue").equals(strVenueId)) continue;
            int[] intSums = mapSections.computeIfAbsent(mapRow.get("section"), k -> new int[2]);
            intSums[0] += Integer.parseInt(mapRow.get("rating"));
            intSums[1]++;
            if (strSection == null || mapRow.get("section").equalsIgnoreCase(strSection.trim())) {
                lstPhotos.add(obj("id", Integer.parseInt(mapRow.get("id")), "image", slug(strVenue) + "-" + mapRow.get("id") + ".jpg",
                    "width", Integer.parseInt(mapRow.get("width")), "height", Integer.parseInt(mapRow.get("height")),
                    "member", mapRow.get("member"), "venue", strVenue, "section", mapRow.get("section"), "row", mapRow.get("row"),
                    "seat", mapRow.get("seat"), "home", mapRow.get("home"), "away", mapRow.get("away"), "note", mapRow.get("note"),
                    "timestamp", mapRow.get("timestamp")));
            }
        }
        if (!"true".equals(pmapParams.get("section_list"))) return obj("avf", lstPhotos);
        List<Object> lstSections = new ArrayList<>();
        for (Map.Entry<String, int[]> objEntry : mapSections.entrySet()) {
            lstSections.add(obj("section", objEntry.getKey(), "rating", Math.round((double) objEntry.getValue()[0] / objEntry.getValue()[1])));
        }
        return obj("avf", lstSections);
    } // seatViewVenue

    // ---------------------------------------------------------------- helpers

    // Rows within pdblMaxMetres of the point (and of the type, if given), nearest first.
    private static List<Map<String, String>> nearest(List<Map<String, String>> plstRows, String pstrLatColumn, String pstrLonColumn,
                                                     double pdblLat, double pdblLon, double pdblMaxMetres, String pstrType) {
        List<Map<String, String>> lstFound = new ArrayList<>();
        Map<Map<String, String>, Double> mapMetres = new IdentityHashMap<>();
        for (Map<String, String> mapRow : plstRows) {
            if (pstrType != null && !pstrType.isEmpty() && !pstrType.equals(mapRow.get("type"))) continue;
            double dblMetres = metres(pdblLat, pdblLon, Double.parseDouble(mapRow.get(pstrLatColumn)), Double.parseDouble(mapRow.get(pstrLonColumn)));
            if (dblMetres <= pdblMaxMetres) {
                lstFound.add(mapRow);
                mapMetres.put(mapRow, dblMetres);
            }
        }
        lstFound.sort(Comparator.comparing(mapMetres::get));
        return lstFound;
    } // nearest

    // Haversine distance in metres.
    private static double metres(double pdblLat1, double pdblLon1, double pdblLat2, double pdblLon2) {
        double dblLat = Math.toRadians(pdblLat2 - pdblLat1);
        double dblLon = Math.toRadians(pdblLon2 - pdblLon1);
        double dblA = Math.pow(Math.sin(dblLat / 2), 2)
                      + Math.cos(Math.toRadians(pdblLat1)) * Math.cos(Math.toRadians(pdblLat2)) * Math.pow(Math.sin(dblLon / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(dblA));
    } // metres

    private static Double number(String pstrValue) {
        try {
            return pstrValue == null ? null : Double.valueOf(pstrValue.trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
    } // number

    private static int intParam(Map<String, String> pmapParams, String pstrName, int pintDefault) {
        Double dblValue = number(pmapParams.get(pstrName));
        return dblValue == null ? pintDefault : dblValue.intValue();
    } // intParam

    private static double round(double pdblValue, int pintDecimals) {
        double dblScale = Math.pow(10, pintDecimals);
        return Math.round(pdblValue * dblScale) / dblScale;
    } // round

    private static String slug(String pstrName) {
        return pstrName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    } // slug

    private static List<Map<String, String>> readTable(File pobjFile) throws IOException {
        List<String> lstLines = Files.readAllLines(pobjFile.toPath(), StandardCharsets.UTF_8);
        String[] strHeader = lstLines.get(0).split("\\|", -1);
        List<Map<String, String>> lstRows = new ArrayList<>();
        for (String strLine : lstLines.subList(1, lstLines.size())) {
            if (strLine.trim().isEmpty()) continue;
            String[] strCells = strLine.split("\\|", -1);
            Map<String, String> mapRow = new LinkedHashMap<>();
            for (int i = 0; i < strHeader.length; i++) mapRow.put(strHeader[i], i < strCells.length ? strCells[i].trim() : "");
            lstRows.add(mapRow);
        }
        return lstRows;
    } // readTable

    // An object from key/value pairs, kept in order.
    private static Map<String, Object> obj(Object... pobjKeyValues) {
        Map<String, Object> mapObject = new LinkedHashMap<>();
        for (int i = 0; i < pobjKeyValues.length; i += 2) mapObject.put((String) pobjKeyValues[i], pobjKeyValues[i + 1]);
        return mapObject;
    } // obj

    // JSON text of maps, lists, numbers, booleans, null and strings (non-ASCII sent as \\u escapes).
    private static String toJson(Object pobjValue) {
        StringBuilder sbJson = new StringBuilder();
        if (pobjValue == null || pobjValue instanceof Number || pobjValue instanceof Boolean) {
            sbJson.append(pobjValue);
        }
        else if (pobjValue instanceof Map) {
            for (Map.Entry<?, ?> objEntry : ((Map<?, ?>) pobjValue).entrySet()) {
                sbJson.append(sbJson.length() == 0 ? "{" : ",").append(toJson(objEntry.getKey())).append(':').append(toJson(objEntry.getValue()));
            }
            sbJson.append(sbJson.length() == 0 ? "{}" : "}");
        }
        else if (pobjValue instanceof List) {
            for (Object objItem : (List<?>) pobjValue) sbJson.append(sbJson.length() == 0 ? "[" : ",").append(toJson(objItem));
            sbJson.append(sbJson.length() == 0 ? "[]" : "]");
        }
        else {
            sbJson.append('"');
            for (char chrChar : pobjValue.toString().toCharArray()) {
                if (chrChar == '"' || chrChar == '\\') sbJson.append('\\').append(chrChar);
                else if (chrChar < 0x20 || chrChar > 0x7E) sbJson.append(String.format("\\u%04x", (int) chrChar));
                else sbJson.append(chrChar);
            }
            sbJson.append('"');
        }
        return sbJson.toString();
    } // toJson

    // A solid-colour RGB PNG.
    private static byte[] makePng(int pintWidth, int pintHeight, int pintRgb) throws IOException {
        ByteArrayOutputStream objPixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream objDeflater = new DeflaterOutputStream(objPixels)) {
            for (int y = 0; y < pintHeight; y++) {
                objDeflater.write(0);
                for (int x = 0; x < pintWidth; x++) {
                    objDeflater.write(pintRgb >> 16);
                    objDeflater.write(pintRgb >> 8);
                    objDeflater.write(pintRgb);
                }
            }
        }
        ByteArrayOutputStream objHeader = new ByteArrayOutputStream();
        DataOutputStream objHeaderData = new DataOutputStream(objHeader);
        objHeaderData.writeInt(pintWidth);
        objHeaderData.writeInt(pintHeight);
        objHeaderData.write(new byte[] {8, 2, 0, 0, 0});

        ByteArrayOutputStream objPng = new ByteArrayOutputStream();
        objPng.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(objPng, "IHDR", objHeader.toByteArray());
        pngChunk(objPng, "IDAT", objPixels.toByteArray());
        pngChunk(objPng, "IEND", new byte[0]);
        return objPng.toByteArray();
    } // makePng

    private static void pngChunk(ByteArrayOutputStream pobjPng, String pstrType, byte[] pbytData) throws IOException {
        DataOutputStream objOut = new DataOutputStream(pobjPng);
        byte[] bytType = pstrType.getBytes(StandardCharsets.US_ASCII);
        CRC32 objCrc = new CRC32();
        objCrc.update(bytType);
        objCrc.update(pbytData);
        objOut.writeInt(pbytData.length);
        objOut.write(bytType);
        objOut.write(pbytData);
        objOut.writeInt((int) objCrc.getValue());
    } // pngChunk
}
