/*
 * Tests DerbyUtil's embedded Derby helpers against databases created under a fresh temporary
 * directory for each test. Every test boots the embedded engine first, because one test shuts the
 * whole engine down and the order of tests is not fixed. The tests then create databases, run the
 * table DDL strings on them, close JDBC resources, and shut down either a single database or the
 * whole engine.
 */
package jalrevik;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DerbyUtilTest {
    @TempDir
    Path dir;

    @BeforeEach
    void bootDerby() {
        // Another test may have shut the engine down.
        DerbyUtil.startDerbyEngine(DerbyUtil.embdriver);
    }

    private Connection create(String name) {
        // The create=true attribute makes Derby build the database if it is absent, and resolving
        // the name inside the temporary directory keeps each test's databases separate.
        return DerbyUtil.connectEmbeddedDB(dir.resolve(name).toString(), "create=true");
    }

    @Test
    void startDerbyEngineTakesOnlyTheTwoDriverNames() {
        assertTrue(DerbyUtil.startDerbyEngine(DerbyUtil.embdriver));
        assertTrue(DerbyUtil.startDerbyEngine(DerbyUtil.clidriver));
        // Only the two driver constants are accepted, so a class name passed in as a literal
        // string is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> DerbyUtil.startDerbyEngine("org.apache.derby.jdbc.EmbeddedDriver"));
    }

    @Test
    void connectEmbeddedDBCreatesDatabasesAndGivesNullForMissingOne() throws SQLException {
        try (Connection conn1 = create("db1"); Statement stat1 = conn1.createStatement();
                Connection conn2 = create("db2"); Statement stat2 = conn2.createStatement()) {
            stat1.execute(DerbyUtil.createTable1);
            stat2.execute(DerbyUtil.createTableSource);
        }
        // With empty attributes, a database that does not exist gives null rather than an
        // exception.
        assertNull(DerbyUtil.connectEmbeddedDB(dir.resolve("missing").toString(), ""));
    }

    @Test
    void closeClosesEachAndSkipsNull() throws SQLException {
        Connection conn = create("db");
        Statement stat = conn.createStatement();
        ResultSet rs = stat.executeQuery("VALUES 1");
        // Each close returns true, and isClosed confirms that the resource really was closed;
        // passing null also returns true.
        assertTrue(DerbyUtil.close(rs) && rs.isClosed());
        assertTrue(DerbyUtil.close(stat) && stat.isClosed());
        assertTrue(DerbyUtil.close(conn) && conn.isClosed());
        assertTrue(DerbyUtil.close((ResultSet) null));
        assertTrue(DerbyUtil.close((Statement) null));
        assertTrue(DerbyUtil.close((Connection) null));
    }

    @Test
    void shutdownEmbeddedDBIsTrueOnlyForBootedDatabase() {
        DerbyUtil.close(create("db"));
        // Shutting down a booted database returns true, while a path that was never booted returns
        // false.
        assertTrue(DerbyUtil.shutdownEmbeddedDB(dir.resolve("db").toString()));
        assertFalse(DerbyUtil.shutdownEmbeddedDB(dir.resolve("never").toString()));
    }

    @Test
    void shutdownDerbyEngineThenStartBootsItAgain() throws SQLException {
        // After the engine is shut down, it must be started again before connecting, and the open
        // connection proves that it rebooted.
        assertTrue(DerbyUtil.shutdownDerbyEngine());
        assertTrue(DerbyUtil.startDerbyEngine(DerbyUtil.embdriver));
        Connection conn = create("db");
        assertFalse(conn.isClosed());
        DerbyUtil.close(conn);
    }
}
