/*
 * Runs MySQL queries through one static HikariCP pool, offering typed single-value getters and a
 * general query that shapes its result by row limit and column count. openConnection must run
 * first, because every method borrows a connection from the shared dataSource through
 * getConnection, and closeConnection shuts the pool down. The typed getters bind the lookup value
 * as a string parameter, keep the value from the last row read, and return a fallback instead of
 * throwing on SQLException. get_Object runs a plain Statement and builds each multi-column row
 * with the package-level getDataList overload.
 */
package com.lanvonor;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Sql {

    /**
     * Stays null until openConnection runs, so getConnection called earlier throws a
     * NullPointerException.
     */
    private static HikariDataSource dataSource;

    public static void openConnection() {
        HikariConfig config = new HikariConfig();
        config.setDriverClassName("com.mysql.jdbc.Driver");
        config.setJdbcUrl("jdbc:mysql://localhost:3306/serverData?useUnicode=true&useSSL=false&characterEncoding=UTF-8");
        config.setUsername("root");
        config.setPassword("DB_PASSWORD");
        // These driver properties turn on prepared-statement caching, keeping up to 500 statements
        // whose SQL is at most 2048 characters.
        config.addDataSourceProperty("cachePrepStmts", "true");
        config.addDataSourceProperty("prepStmtCacheSize", "500");
        config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");
        dataSource = new HikariDataSource(config);
        // The pool size is set on the running data source after construction, which allows up to
        // 30 pooled connections.
        dataSource.setMaximumPoolSize(30);
        System.out.println("DB 접속 성공 Hikari cp");
    }

    public static Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    public static void closeConnection(){
        dataSource.close();
        System.out.println("DB 드라이버 정상 해제");
    }

    /**
     * 데이터 업데이트를 위한 함수
     */
    public static void Update(String sql){
        // Closing the connection in try-with-resources hands it back to the pool; failures are
        // logged with the SQL and not rethrown, so callers cannot tell a failed update from a
        // successful one.
        try (Connection connection  = getConnection()){
            PreparedStatement pst = connection.prepareStatement(sql);
            pst.executeUpdate();
            pst.close();
        } catch (SQLException e) {
            System.out.println("");
            System.out.println("데이터 업데이트 중 에러 발생 : "+e.getMessage());
            System.out.println("Sql : "+sql);
            System.out.println("");
        }
    }

    public static Integer get_Integer(String Where,Object value,String Table,String colName){
        try(Connection connection = getConnection();){
            // Only this getter adds LIMIT 1; the value is bound through String.valueOf, so 42 is
            // sent as "42" and a null value as "null".
            PreparedStatement stmt = connection.prepareStatement("select "+colName+" from "+Table+" where "+Where+" = ? LIMIT 1");
            stmt.setString(1, String.valueOf(value));
            ResultSet resultSet = stmt.executeQuery();
            Integer data = null;
            // With no matching row the loop never runs and data stays null.
            while (resultSet.next()){
                data = resultSet.getInt(colName);
            }
            stmt.close();
            resultSet.close();
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
            // An error yields 0, which differs from the null returned when no row matches.
            return 0;
        }
    }
    public static String get_String(String Where,Object value,String Table,String colName){
        try(Connection connection = getConnection();){
            PreparedStatement stmt = connection.prepareStatement("select "+colName+" from "+Table+" where "+Where+" = ?");
            stmt.setString(1, String.valueOf(value));
            ResultSet resultSet = stmt.executeQuery();
            String data = null;
            while (resultSet.next()){
                data = resultSet.getString(colName);
            }
            stmt.close();
            resultSet.close();
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static Long get_Long(String Where,Object value,String Table,String colName){
        try(Connection connection = getConnection();){
            PreparedStatement stmt = connection.prepareStatement("select "+colName+" from "+Table+" where "+Where+" = ?");
            stmt.setString(1, String.valueOf(value));
            ResultSet resultSet = stmt.executeQuery();
            Long data = null;
            while (resultSet.next()){
                data = resultSet.getLong(colName);
            }
            stmt.close();
            resultSet.close();
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static int get_Int(String Where,Object value,String Table,String colName){
        try(Connection connection = getConnection();){
            PreparedStatement stmt = connection.prepareStatement("select "+colName+" from "+Table+" where "+Where+" = ?");
            stmt.setString(1, String.valueOf(value));
            ResultSet resultSet = stmt.executeQuery();
            // As a primitive, the result is 0 for no row, for an error, and for an SQL NULL read
            // by getInt.
            int data = 0;
            while (resultSet.next()){
                data = resultSet.getInt(colName);
            }
            stmt.close();
            resultSet.close();
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
    @SuppressWarnings("unchecked")
    public static Object get_Object(List<Class> classes, String Select, String Table, String Where, String Condition, List<String> colName, int Limit){
        Object object = null;
        // Example: Select "name", Table "users", Where "where", Condition "id = 3", Limit 1 gives
        // "select name from users where id = 3 LIMIT 1"; a Limit of 0 or below adds no LIMIT
        // clause.
        String sql = "select "+Select+" from "+Table+" "+Where+" "+Condition+(Limit > 0 ? " LIMIT "+Limit : "");

        try (Connection connection = getConnection();){
            Statement stmt = connection.createStatement();
            ResultSet resultSet = stmt.executeQuery(sql);
            // With Limit 1 the result is either the single column converted to classes.get(0) or
            // the ArrayList for one row, and it stays null if no row comes back.
            if (Limit == 1){
                while (resultSet.next()){
                    if (colName.size() > 1) object = getDataList(classes,colName,resultSet);
                    else object = resultSet.getObject(colName.get(0),classes.get(0));
                }
            }else {
                // For any other Limit, rows go into a HashMap keyed by read order, because the
                // current size is the next key: 0, 1, 2 and so on.
                if (colName.size() > 1) {
                    HashMap<Integer,ArrayList<Object>> listHashMap = new HashMap<>();
                    while (resultSet.next()){
                        listHashMap.put(listHashMap.size(),(ArrayList<Object>) getDataList(classes,colName,resultSet));
                    }
                    object = listHashMap;
                }else {
                    HashMap<Integer,Object> listHashMap = new HashMap<>();
                    while (resultSet.next()){
                        listHashMap.put(listHashMap.size(),resultSet.getObject(colName.get(0),classes.get(0)));
                    }
                    object = listHashMap;
                }
            }

            stmt.close();
            resultSet.close();
            return object;
        } catch (SQLException e) {
            System.out.println("");
            System.out.println("데이터 불러오는 중 에러 발생 : "+e.getMessage());
            System.out.println("Class : "+ classes);
            System.out.println("Select : "+Select);
            System.out.println("Condition : "+Condition);
            System.out.println("colName : "+colName);
            System.out.println("Limit : "+Limit);
            System.out.println("Sql : "+sql);
            System.out.println("");
            // Callers get null both here and when a Limit 1 query returns no rows.
            return null;
        }
    }
    public static String[] getDataList(String Table,String Where,Object value,String[] colName) {
        String[] list = new String[colName.length];

        try(Connection connection = getConnection();){
            // Arrays.toString turns {"a","b"} into "[a, b]", and stripping the brackets leaves the
            // column list "a, b".
            PreparedStatement stmt = connection.prepareStatement("select "+ Arrays.toString(colName).replace("[","").replace("]","")+" from "+Table+" where "+Where+" = ?");
            stmt.setString(1, String.valueOf(value));
            ResultSet resultSet = stmt.executeQuery();
            while (resultSet.next()){
                // Null column names are skipped and their slots stay null; with no rows or an
                // error, every slot stays null.
                for(int i=0;colName.length>i;i++)if(colName[i] != null){
                    list[i] = resultSet.getString(colName[i]);
                }
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Reads each column using the class at the same index, so classes must hold at least as many
     * entries as colName.
     */
    static Object getDataList(List<Class> classes,List<String> colName, ResultSet resultSet) throws SQLException {
        ArrayList<Object> Datalist = new ArrayList<>();
        for (int i=0;colName.size()>i;i++) Datalist.add(resultSet.getObject(colName.get(i),classes.get(i)));
        return Datalist;
    }

    /**
     * Counts the information_schema rows for the named table in the serverData schema and reports
     * true when the count is 1 or more; the cast works because the count is read with
     * Integer.class.
     */
    public static Boolean checkTable(String tableName){
        return ((Integer)Sql.get_Object(Arrays.asList(Integer.class),"count(*)","information_schema.tables","where"
                ,"table_schema = 'serverData' and table_name = '"+tableName+"'",Arrays.asList("count(*)"),1)) >= 1;
    }

}
