// Stand-in for the app's backend: the card OCR endpoints (in place of the Face++ card API). The
// uploaded image is read with Debian's tesseract-ocr and the text is parsed into Face++'s reply shape.
package dudu.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the tesseract command on the uploaded image, first with Chinese plus English and then with
 * English alone, and picks out an ID number and a name, or the first 16-to-19-digit bank number,
 * with regular expressions. Face++ reads the image itself and also returns fields such as gender,
 * address and birthday, and the back side of an ID card. This stub fills only the name and number,
 * always reports the front side, and leaves bank and organization empty.
 */
public class Ocr {

    private static final Pattern ID_NUMBER = Pattern.compile("(?<![0-9])[0-9]{17}[0-9Xx](?![0-9])");
    private static final Pattern BANK_NUMBER = Pattern.compile("(?<![0-9])[0-9][0-9 ]{14,24}[0-9](?![0-9])");
    private static final Pattern CJK_RUN = Pattern.compile("^[:：]?([\\u4e00-\\u9fa5·]{2,})");

    /** Returns the bytes of the multipart part named {@code field}, or null. */
    static byte[] multipartField(byte[] body, String contentType, String field) {
        if (contentType == null) return null;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return null;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length;
            if (headerStart + 2 <= body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0) break;
            if (Pattern.compile("name=\"" + Pattern.quote(field) + "\"").matcher(headers).find()) {
                byte[] data = new byte[next - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                return data;
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The text tesseract reads from the image, or null when tesseract cannot run. */
    static String read(byte[] image) {
        File file = null;
        try {
            file = File.createTempFile("dudu-ocr", ".img");
            Files.write(file.toPath(), image);
            String text = tesseract(file, "chi_sim+eng");
            if (text == null) text = tesseract(file, "eng");
            return text;
        } catch (IOException e) {
            System.out.println("WARNING: OCR failed: " + e);
            return null;
        } finally {
            if (file != null) file.delete();
        }
    }

    private static String tesseract(File file, String lang) {
        try {
            Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", lang)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out;
            try (InputStream in = p.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                out = buf.toByteArray();
            }
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return null;
            }
            return p.exitValue() == 0 ? new String(out, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            System.out.println("WARNING: tesseract is not available (" + e.getMessage()
                    + "); install tesseract-ocr and tesseract-ocr-chi-sim. Answering an empty card list.");
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Face++ ocridcard reply: {"cards":[{"name","id_card_number",...}]}; empty list when nothing is read. */
    static Map<String, Object> idCard(byte[] image) {
        String text = image == null ? null : read(image);
        List<Map<String, Object>> cards = new ArrayList<>();
        if (text != null) {
            String[] lines = text.split("\\R");
            String number = null, name = "";
            for (String line : lines) {
                Matcher m = ID_NUMBER.matcher(line.replaceAll("\\s", ""));
                if (m.find()) {
                    number = m.group().toUpperCase();
                    break;
                }
            }
            for (int i = 0; i < lines.length && name.isEmpty(); i++) {
                String line = lines[i].replaceAll("\\s", "");
                int at = line.indexOf("姓名");
                if (at < 0) continue;
                Matcher m = CJK_RUN.matcher(line.substring(at + 2));
                boolean found = m.find();
                if (!found && i + 1 < lines.length) {
                    m = CJK_RUN.matcher(lines[i + 1].replaceAll("\\s", ""));
                    found = m.find();
                }
                if (!found) continue;
                name = m.group(1);
                for (String stop : new String[]{"性别", "民族", "出生"}) {
                    int s = name.indexOf(stop);
                    if (s >= 0) name = name.substring(0, s);
                }
            }
            if (number != null || !name.isEmpty()) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("type", 1);
                card.put("side", "front");
                card.put("name", name);
                card.put("id_card_number", number == null ? "" : number);
                cards.add(card);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("request_id", System.currentTimeMillis() + ",ocr");
        r.put("cards", cards);
        return r;
    }

    /** Face++ ocrbankcard reply: {"bank_cards":[{"number",...}]}; empty list when nothing is read. */
    static Map<String, Object> bankCard(byte[] image) {
        String text = image == null ? null : read(image);
        List<Map<String, Object>> cards = new ArrayList<>();
        if (text != null) {
            for (String line : text.split("\\R")) {
                Matcher m = BANK_NUMBER.matcher(line);
                while (m.find()) {
                    String digits = m.group().replace(" ", "");
                    if (digits.length() >= 16 && digits.length() <= 19) {
                        Map<String, Object> card = new LinkedHashMap<>();
                        card.put("number", digits);
                        card.put("bank", "");
                        card.put("organization", "");
                        cards.add(card);
                        break;
                    }
                }
                if (!cards.isEmpty()) break;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("request_id", System.currentTimeMillis() + ",ocr");
        r.put("bank_cards", cards);
        return r;
    }
}
