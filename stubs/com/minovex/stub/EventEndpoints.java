// Stand-in for the event server: the event list and each event's resource zip, built here from a small hand-made trip event and jigsaw event with solid-colour placeholder images.
package com.minovex.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Endpoints: "/activity" answers {"data":{"list":[...]}}, "/active/zip/&lt;id&gt;.zip" the event's
 * files under a top-level "&lt;id&gt;/" folder, "/active/medal/&lt;name&gt;.png" and
 * "/sudoku/active/&lt;id&gt;.png" the medal images. Every event runs from yesterday to next week.
 * The system property "nonogram.stubEvents" names the events listed (default "trip,jigsaw").
 */
public final class EventEndpoints {
    public static final int TRIP_ID = 101;
    public static final int JIGSAW_ID = 102;
    public static final String EVENTS_PROPERTY = "nonogram.stubEvents";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private EventEndpoints() {
    }

    static void install(StubServer server) {
        server.register("/activity", request -> StubServer.Response.json(activityList()));
        server.register("/active/zip/", request -> {
            String name = request.path.substring("/active/zip/".length());
            int id = Integer.parseInt(name.substring(0, name.indexOf('.')));
            Map<String, byte[]> files = id == TRIP_ID ? tripFiles() : id == JIGSAW_ID ? jigsawFiles() : null;
            if (files == null) {
                return StubServer.Response.json(404, "{}");
            }
            return StubServer.Response.bytes("application/zip", zip(id, files));
        });
        StubServer.Handler medal = request -> StubServer.Response.bytes("image/png", png(64, 64, 0xE0B020));
        server.register("/active/medal/", medal);
        server.register("/sudoku/active/", medal);
    }

    private static String activityList() {
        String base = StubServer.baseUrl();
        LocalDateTime now = LocalDateTime.now();
        String times = "\"will_start_at\":\"" + now.minusDays(2).format(TIME) + "\","
                + "\"release_start_at\":\"" + now.minusDays(1).format(TIME) + "\","
                + "\"will_end_at\":\"" + now.plusDays(6).format(TIME) + "\","
                + "\"release_end_at\":\"" + now.plusDays(7).format(TIME) + "\"";
        String served = System.getProperty(EVENTS_PROPERTY, "trip,jigsaw");
        String trip = "{\"id\":" + TRIP_ID + ",\"type\":\"trip\",\"theme\":\"world_travel\","
                + "\"android_min_version\":\"1.0.0\",\"resource_zip\":\"" + base + "/active/zip/" + TRIP_ID + ".zip\","
                + "\"medal_icons\":[\"" + base + "/active/medal/101_1.png\",\"" + base + "/active/medal/101_2.png\"],"
                + times + "}";
        String jigsaw = "{\"id\":" + JIGSAW_ID + ",\"type\":\"jigsaw\",\"theme\":\"festival\","
                + "\"android_min_version\":\"1.0.0\",\"resource_zip\":\"" + base + "/active/zip/" + JIGSAW_ID + ".zip\","
                + "\"medal_icons\":[\"" + base + "/active/medal/102_1.png\"],"
                + times + "}";
        String list = served.contains("trip") ? trip : "";
        if (served.contains("jigsaw")) {
            list += (list.isEmpty() ? "" : ",") + jigsaw;
        }
        return "{\"data\":{\"list\":[" + list + "]}}";
    }

    private static Map<String, byte[]> commonFiles(String title) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("style.json", text("{\"dialogTitleColors\":{\"start\":\"#FF8A00\",\"end\":\"#FF5A00\"},"
                + "\"entrancePlayButtonColors\":{\"start\":\"#4CAF50\",\"end\":\"#2E7D32\"},"
                + "\"entranceTitleColors\":{\"start\":\"#FFFFFF\",\"end\":\"#EEEEEE\"}}"));
        files.put("active_language/en/active_language.json", text("["
                + "{\"key\":\"active_title\",\"value\":\"" + title + "\"},"
                + "{\"key\":\"active_completed\",\"value\":\"Page completed!\"},"
                + "{\"key\":\"active_countdown\",\"value\":\"Ends in\"},"
                + "{\"key\":\"active_explanation0\",\"value\":\"Play the levels in order.\"},"
                + "{\"key\":\"active_explanation1\",\"value\":\"Each finished page earns a medal.\"},"
                + "{\"key\":\"active_explanation2\",\"value\":\"Finish before the event ends.\"},"
                + "{\"key\":\"active_notification_content\",\"value\":\"" + title + " is ending soon\"}]"));
        files.put("active_over_dialog.png", png(32, 32, 0x9E9E9E));
        files.put("coming_soon_countTime_bg.png", png(32, 32, 0x3F51B5));
        files.put("coming_soon_countTime_img.png", png(32, 32, 0x5C6BC0));
        files.put("coming_soon_img.png", png(32, 32, 0x7986CB));
        files.put("coming_full_screen_img.png", png(32, 32, 0x9FA8DA));
        files.put("coming_dialog.png", png(32, 32, 0xC5CAE9));
        files.put("active_guide.png", png(32, 32, 0x03A9F4));
        return files;
    }

    /** Two pages of three levels; a page's levels are laid out top to bottom on its map. */
    private static Map<String, byte[]> tripFiles() {
        Map<String, byte[]> files = commonFiles("Trip");
        files.put("active_trip_lock.png", png(16, 16, 0x607D8B));
        files.put("question_finish_icon.png", png(16, 16, 0x4CAF50));
        for (int page = 0; page < 2; page++) {
            String dir = "page_" + (page + 1) + "/";
            StringBuilder questions = new StringBuilder("[");
            StringBuilder views = new StringBuilder("[");
            for (int level = 0; level < 3; level++) {
                int id = page * 1000 + level + 1;
                if (level > 0) {
                    questions.append(',');
                    views.append(',');
                }
                questions.append("{\"id\":").append(id).append(",\"gameMode\":\"Small\",\"gameQuestion\":\"\",")
                        .append("\"countDown\":300,\"mistakeCount\":3}");
                views.append("{\"levelId\":").append(id).append(",\"leftPercent\":0.4,\"topPercent\":")
                        .append(0.7 - level * 0.3).append(",\"sizePercent\":0.15,\"backgroundColor\":\"#FFFFFF\",")
                        .append("\"progressColor\":\"#4CAF50\",\"innerCircleColor\":\"#2196F3\",")
                        .append("\"innerCircleSizePercent\":0.8,\"textColor\":\"#FFFFFF\",\"textSize\":14}");
            }
            files.put(dir + "active_question.json", text(questions.append(']').toString()));
            files.put(dir + "trip_config.json", text("{\"viewList\":" + views.append(']')
                    + ",\"backgroundView\":{\"width\":360,\"height\":640}}"));
            files.put(dir + "active_trophy_img.png", png(32, 32, page == 0 ? 0xCD7F32 : 0xC0C0C0));
            files.put(dir + "active_background.png", png(36, 64, 0x8BC34A));
            files.put(dir + "active_activity_background.jpg", png(36, 64, page == 0 ? 0x81D4FA : 0xFFCC80));
        }
        return files;
    }

    /** One page of 2x2 tiles (the A/B "picture_page" default keeps one page). */
    private static Map<String, byte[]> jigsawFiles() {
        Map<String, byte[]> files = commonFiles("Jigsaw");
        files.put("active_dialog/1.png", png(32, 32, 0xFFEB3B));
        String dir = "page_1/";
        files.put(dir + "active_question.json", text("["
                + "{\"id\":1,\"gameMode\":\"Small\",\"gameQuestion\":\"\"},"
                + "{\"id\":2,\"gameMode\":\"Small\",\"gameQuestion\":\"\"},"
                + "{\"id\":3,\"gameMode\":\"Small\",\"gameQuestion\":\"\"},"
                + "{\"id\":4,\"gameMode\":\"Small\",\"gameQuestion\":\"\"}]"));
        files.put(dir + "active_trophy_img.png", png(32, 32, 0xFFD700));
        files.put(dir + "active_jigsaw_background.png", png(64, 64, 0xE91E63));
        files.put(dir + "active_activity_background.jpg", png(36, 64, 0xF8BBD0));
        return files;
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(int id, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(id + "/" + file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >>> 24) & 0xFF);
        out.write((value >>> 16) & 0xFF);
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }
}
