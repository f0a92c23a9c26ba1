package jalrevik;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.derby.iapi.reference.ClassName;

/**
 * Klasa narzędziowa do obsługi podstawowych czynności SZBD Derby.
 */
public class DerbyUtil {
    /**
     * Nazwa sterownika dla Derby Embedded
     */
    public final static String embdriver = "EmbeddedDriver";
    /**
     * Nazwa sterownika dla Derby Client/server
     */
    public final static String clidriver = "ClientDriver";
    
    public final static String lhost = "localhost";
    
    public final static int port = 1527;
    
    public final static  String separator = System.getProperty("file.separator");
    
    /**
     * Instrukcja do utworzenia prostej tabeli w bazie
     */
    public final static String createTable1 
            = "CREATE TABLE klasy(plik VARCHAR(256), klasa BLOB)";
    
    /**
     * Uses the same table name as createTable1 but with a CLOB column, so only one of the two
     * tables can exist in a given database.
     */
    public final static String createTableSource 
            = "CREATE TABLE klasy(plik VARCHAR(256), klasa CLOB)";
    
    /**
     * Żeby nikt nie mógł tworzyć obiektów tej klasy
     */
    private DerbyUtil() {
    }
    
    /**
     * Uruchamia silnik Derby.
     * 
     * @param driverName nazwa sterownika do silnika Derby
     * @return wartość logiczna informującą o powodzeniu operacji
     */
    public static boolean startDerbyEngine(String driverName)
    {
        return loadDBDriver(driverName);
    }
    
    /**
     * Dokonuje załadowania sterownika
     * 
     * @param driverName nazwa klasy sterownika
     * @return false, gdy nie znaleziono klasy sterownika
     * @throws IllegalArgumentException niewłaściwa nazwa sterownika
     */
    private static boolean loadDBDriver(String driverName) 
            throws IllegalArgumentException
    {
        try 
        {
            // Only the two names declared above are accepted. Any other name throws
            // IllegalArgumentException, which is not caught here, and a null name throws
            // NullPointerException.
            if(driverName.equals(embdriver) ||
                driverName.equals(clidriver))
                try {
                    // The full class name is built from the package prefix, for example
                    // "org.apache.derby.jdbc.EmbeddedDriver".
                    Class.forName("org.apache.derby.jdbc."+driverName).newInstance();
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(ClassName.class.getName()).log(Level.SEVERE, null, ex);
            }
            else throw new IllegalArgumentException("Niewłaściwa "
                    + "nazwa sterownika");
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ClassName.class.getName()).log(Level.SEVERE, null, ex);
            // Returns false only when the driver class cannot be found. Instantiation errors are
            // logged and still give true.
            return false;
        }
        return true;
    }
    
    /**
     * Tworzy połączenie z bazą derby
     * 
     * @param dbName scieżka do bazy
     * @param properties wlasciwosci
     * @return obiekt z połączeniem z bazą
     */
    public static Connection connectEmbeddedDB(String dbName,String properties){
        Connection conn = null;
        try {
            // With dbName "C:\\jtools1\\thirddb" and properties "create=true", the URL is
            // "jdbc:derby:C:\\jtools1\\thirddb;create=true". Returns null when the connection
            // fails, so callers must check for it.
            conn = DriverManager.getConnection("jdbc:derby:" 
                + dbName
                + ";" + properties);
            } catch (SQLException ex) {
            Logger.getLogger(ClassName.class.getName()).log(Level.SEVERE, null, ex);
        }
        return conn; 
    }

    /**
     * Zamyka instrukcję Statement
     * 
     * @param stat obiekt z instrukcją
     * @return wartość logiczna
     */
    public static boolean close(Statement stat) {
        if(stat != null){
            try
            {
                stat.close();
            }
            catch(SQLException e)
            {
                Logger.getLogger(ClassName.class.getName()).
                        log(Level.SEVERE, null, e);

            }
        }
        // Always returns true: a null statement is skipped and a failing close is only logged.
        return true;
    }
    
    /**
     * Zamyka połączenie z bazą
     * 
     * @param conn połączenie z bazą
     * @return wartość logiczna
     */
    public static boolean close(Connection conn){
        if(conn != null){
            try
            {
                conn.close();
            }
            catch(SQLException e)
            {
                Logger.getLogger(ClassName.class.getName()).
                        log(Level.SEVERE, null, e);

            }
        }
        // Always returns true, for the same reasons as close(Statement).
        return true;
    }

    /**
     * Kończy pracę z bazą
     * 
     * @param dbName scieżka do bazy
     * @return true, gdy zgłoszono stan 08006
     */
    public static boolean shutdownEmbeddedDB(String dbName) {
        boolean gotSQLExc = false;
        try {
            DriverManager.getConnection("jdbc:derby:" + dbName + ";shutdown=true");
        } catch (SQLException se) {
            // Returns true only when the SQLState is 08006 (one database shut down). Any other
            // state, or no exception at all, gives false.
            if ((se.getSQLState()).equals("08006")) {
                gotSQLExc = true;
            }
        }
        return gotSQLExc;
    }

    /**
     * Kończy pracę z Derby
     * 
     * @return wartość logiczna
     */
    public static boolean shutdownDerbyEngine() {
        boolean gotSQLExc = false;
        try {
            // An empty database name addresses the whole engine, which gives
            // "jdbc:derby:;shutdown=true".
            DriverManager.getConnection("jdbc:derby:" + ";shutdown=true");
        } catch (SQLException se) {
            // pomyślne zamknięcie silnika Derby zgłasza stan XJ015
            if ((se.getSQLState()).equals("XJ015")) {
                gotSQLExc = true;
            }
        }
        return gotSQLExc;
    }

    /**
     * Zamyka obiekt z wynikiem zapytania
     * 
     * @param rs obiekt z wynikiem
     * @return wartość logiczna
     */
    public static boolean close(ResultSet rs) {
        if(rs != null){
            try
            {
                rs.close();
            }
            catch(SQLException e)
            {
                Logger.getLogger(ClassName.class.getName()).
                        log(Level.SEVERE, null, e);

            }
        }
        // Always returns true, for the same reasons as close(Statement).
        return true;
    }
    
}
