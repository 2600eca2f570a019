// Replacement of the projektY library, written for this project from its callers.
package projektY.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;

/** A file of KEY=value lines, read at once and written back by write(). */
public class YConfigFile {

  private final Path path;
  private final Map<String, String> entries = new LinkedHashMap<String, String>();

  public YConfigFile(String fileName) throws YException {
    path = Paths.get(fileName);
    try {
      for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
        int eq = line.indexOf('=');
        if (eq > 0)
          entries.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
      }
    } catch (IOException e) {
      throw new YException("Die Konfigurationsdatei " + fileName + " kann nicht gelesen werden.");
    }
  }

  /** The value of the key, or "" when it is absent. */
  public String findValue(String key) {
    String value = entries.get(key);
    return value == null ? "" : value;
  }

  public void setEntry(String key, String value) {
    entries.put(key, value);
  }

  public void write() throws YException {
    List<String> lines = new ArrayList<String>();
    for (Map.Entry<String, String> entry : entries.entrySet())
      lines.add(entry.getKey() + "=" + entry.getValue());
    try {
      Files.write(path, lines, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new YException("Die Konfigurationsdatei " + path + " kann nicht geschrieben werden.");
    }
  }
}
