/*
 * Runs a fixed demo against an embedded Derby database. It loads the embedded driver and opens the
 * database named by the "baza" system property, creating it if needed. It then creates a table,
 * inserts three rows, prints every row and then the row with id 2, and closes everything before
 * shutting down the database and the engine. Each SQL step has its own try block, so a failure is
 * logged and later steps still run: on a second run the CREATE and INSERT fail, but both queries
 * still print.
 */
package jalrevik;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.derby.iapi.reference.ClassName;

public class R007 {
    /**
     * Falls back to a Windows path when "baza" is unset; the same value is passed at shutdown so
     * the same database is closed.
     */
    private final static String baza = System.getProperty("baza", "C:\\jtools1\\thirddb");
    /**
     * Appended after ";" to the JDBC URL, so the database is created if absent.
     */
    private final static String properties = "create=true";
    private final static String createTable 
            = "CREATE TABLE thirdtable (id INT PRIMARY KEY,"
            + "    name VARCHAR (30))";    
    private final static String insertData 
            = "INSERT INTO thirdtable VALUES(1, 'Alicja'),(2, 'Beata'),(3, 'Cezary')";
    private final static String selectData1 
            = "SELECT * FROM thirdtable";
    private final static String selectData2 
            = "SELECT * FROM thirdtable WHERE id=2";
    public static void main(String[] args) {
        DerbyUtil.startDerbyEngine(DerbyUtil.embdriver);
        Connection conn = DerbyUtil.connectEmbeddedDB(baza, properties);
        if (conn == null) {
            // The failure is already logged; without a connection no step can run.
            DerbyUtil.shutdownDerbyEngine();
            return;
        }
        Statement stat1 = null;
        Statement stat2 = null;
        Statement stat3 = null;
        Statement stat4 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        try {
            stat1 = conn.createStatement();
            stat1.execute(createTable);
        } catch (SQLException e) {
            Logger.getLogger(ClassName.class.getName()).
                                log(Level.SEVERE, null, e);
        }
        try {
            stat2 = conn.createStatement();
            stat2.execute(insertData);
        } catch (SQLException e) {
            Logger.getLogger(ClassName.class.getName()).
                                log(Level.SEVERE, null, e);
        }
        try {
            stat3 = conn.createStatement();
            rs1 = stat3.executeQuery(selectData1);
            while(rs1.next()){
                System.out.println(rs1.getInt(1) + " | " + rs1.getString(2));
            }
        } catch (SQLException e) {
            Logger.getLogger(ClassName.class.getName()).
                                log(Level.SEVERE, null, e);
        }
        try {
            stat4 = conn.createStatement();
            rs2 = stat4.executeQuery(selectData2);
            while(rs2.next()){
                System.out.println(rs2.getInt(1) + " | " + rs2.getString(2));
            }
        } catch (SQLException e) {
            Logger.getLogger(ClassName.class.getName()).
                                log(Level.SEVERE, null, e);
        }
        // Result sets, then statements, then the connection are closed; close skips the nulls left
        // by failed steps.
        DerbyUtil.close(rs1);
        DerbyUtil.close(rs2);
        DerbyUtil.close(stat1);
        DerbyUtil.close(stat2);
        DerbyUtil.close(stat3);
        DerbyUtil.close(stat4);
        DerbyUtil.close(conn);
        // The database shuts down before the engine; both boolean results are ignored here.
        DerbyUtil.shutdownEmbeddedDB(baza);
        DerbyUtil.shutdownDerbyEngine();
    }
}
