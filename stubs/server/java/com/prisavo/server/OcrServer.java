package com.prisavo.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the OCR service (Tencent Youtu) that the app's youtu.TecentHttpUtil calls:
 * POST {ROOT}idcardocr and {ROOT}driverlicenseocr with JSON {image: Base64, ...}. The image is
 * read by the tesseract command (Debian tesseract-ocr, tesseract-ocr-chi-sim) and the fields are
 * taken from the recognised text. Start alone: main [port] (or -Dprisavo.ocr.port), default 8081.
 */
public class OcrServer {

    /** The path under which the app's OCR base URL reaches the service. */
    public static final String ROOT = "/youtu/ocrapi/";

    private static final String ID = "\\d{17}[\\dX]";
    private static final String VIN = "[A-HJ-NPR-Z\\d]{17}";

    private final Gson gson = new Gson();
    private HttpServer http;

    /** Starts the service on the loopback port (0 = any free port). */
    public static OcrServer start(int port) throws IOException {
        OcrServer server = new OcrServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext(ROOT, server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (setting prisavo.ocr.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String api = ex.getRequestURI().getPath().substring(ROOT.length());
        int status = 200;
        Map<String, Object> answer = null;
        if (!"POST".equals(ex.getRequestMethod()) || !(api.equals("idcardocr") || api.equals("driverlicenseocr"))) {
            status = 404;
        } else {
            try (InputStream in = ex.getRequestBody()) {
                JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String image = body.has("image") ? body.get("image").getAsString() : "";
                answer = recognise(api, image);
            } catch (RuntimeException e) {
                answer = error(-1, "请求无法解析: " + e.getMessage());
            }
            System.out.println("[ocr] " + api + " -> " + answer.get("errorcode"));
        }
        byte[] out = answer == null ? ("no such api: " + api).getBytes(StandardCharsets.UTF_8)
                : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer == null ? "text/plain;charset=utf-8" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> recognise(String api, String image) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return error(-7005, "没有可识别的图像");
        }
        List<String> lines;
        try {
            lines = lines(tesseract(bytes));
        } catch (IOException e) {
            return error(-1, "识别引擎不可用: " + e.getMessage());
        }
        return api.equals("idcardocr") ? idCard(image, lines) : licence(lines);
    }

    /** The text that tesseract reads from the image (simplified Chinese). */
    static String tesseract(byte[] image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: tesseract's OpenMP threads run many times slower on a busy machine
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = pb.start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroy();
                throw new IOException("tesseract failed");
            }
            return text;
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /** Non-empty lines without blanks and stray marks (Chinese text has no spaces). */
    static List<String> lines(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.replaceAll("[^\\p{IsHan}A-Za-z0-9]", "");
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Identity card front: the labelled fields; the address runs on until the number's line. */
    static Map<String, Object> idCard(String image, List<String> lines) {
        String name = "", sex = "", nation = "", birth = "", id = "";
        StringBuilder address = new StringBuilder();
        boolean inAddress = false;
        for (String line : lines) {
            Matcher m;
            if ((m = Pattern.compile("(" + ID + ")").matcher(line.toUpperCase())).find()) {
                id = m.group(1);
                inAddress = false;
            } else if (line.startsWith("姓名")) {
                name = line.substring(2);
            } else if (line.contains("性别")) {
                if ((m = Pattern.compile("性别([男女])").matcher(line)).find()) {
                    sex = m.group(1);
                }
                if ((m = Pattern.compile("民族(\\p{IsHan}+)").matcher(line)).find()) {
                    nation = m.group(1);
                }
            } else if ((m = Pattern.compile("出生(\\d{4})年(\\d{1,2})月(\\d{1,2})").matcher(line)).find()) {
                birth = m.group(1) + "/" + Integer.parseInt(m.group(2)) + "/" + Integer.parseInt(m.group(3));
            } else if (line.startsWith("住址")) {
                address.append(line.substring(2));
                inAddress = true;
            } else if (line.contains("号码")) {
                inAddress = false;
            } else if (inAddress) {
                address.append(line);
            }
        }
        String addr = address.toString();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("姓名", name);
        fields.put("性别", sex);
        fields.put("民族", nation);
        fields.put("出生", birth);
        fields.put("住址", addr);
        fields.put("公民身份号码", id);
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getValue().isEmpty()) {
                missing.add(f.getKey());
            }
        }
        if (missing.size() == fields.size()) {
            return error(-7001, "未检测到身份证");
        }
        if (!missing.isEmpty()) {
            return error(-7005, "未能识别: " + String.join("、", missing));
        }
        Map<String, Object> answer = error(0, "OK");
        answer.put("name", name);
        answer.put("sex", sex);
        answer.put("nation", nation);
        answer.put("birth", birth);
        answer.put("address", addr);
        answer.put("id", id);
        answer.put("frontimage", image);
        return answer;
    }

    /** Vehicle licence: the owner (所有人) and the vehicle identification number (识别代号). */
    static Map<String, Object> licence(List<String> lines) {
        List<Map<String, String>> items = new ArrayList<>();
        for (String line : lines) {
            Matcher m;
            if (line.startsWith("所有人") && line.length() > 3) {
                items.add(item("所有人", line.substring(3)));
            } else if ((m = Pattern.compile("识别代[号码](" + VIN + ")").matcher(line.toUpperCase())).find()) {
                items.add(item("识别代码", m.group(1)));
            }
        }
        if (items.isEmpty()) {
            return error(-7001, "未检测到行驶证");
        }
        Map<String, Object> answer = error(0, "OK");
        answer.put("items", items);
        return answer;
    }

    private static Map<String, String> item(String name, String text) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("item", name);
        item.put("itemstring", text);
        return item;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorcode", code);
        answer.put("errormsg", msg);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("prisavo.ocr.port", "8081"));
        System.out.println("[ocr] listening on " + start(port).url());
    }
}
