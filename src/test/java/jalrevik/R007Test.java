/*
 * Runs R007.main twice against a database path in a temporary directory, capturing standard output
 * each time. Both runs must print the same four lines, so the second run, which finds the database
 * already there, neither fails nor duplicates rows.
 */
package jalrevik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class R007Test {
    @TempDir
    Path dir;

    @Test
    void mainPrintsAllRowsThenRowTwoOnEveryRun() {
        // R007 reads baza once, when it is first loaded, so it is set before the first call.
        System.setProperty("baza", dir.resolve("thirddb").toString());
        PrintStream out = System.out;
        for (int run = 1; run <= 2; run++) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true));
            try {
                R007.main(new String[0]);
            } finally {
                // Restoring the real stream in finally keeps later output visible even if main
                // throws.
                System.setOut(out);
            }
            assertEquals(String.format("1 | Alicja%n2 | Beata%n3 | Cezary%n2 | Beata%n"),
                    printed.toString(), "run " + run);
        }
    }
}
