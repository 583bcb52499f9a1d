/*
 * Holds island-ranking points in memory, keyed by island owner UUID, and links SuperiorSkyblock
 * island lookups to them. reload() fills the map from the isLandRankingData table. Points change
 * through the map, and save() and a ten-minute timer started by task() write each entry back
 * through playerPointClass.sqlUpdate. createData, deleteData and changeOwner keep the table and
 * the map in step. task() also polls the clock every second and calls resetDailyPoint, which
 * zeroes daily points at most once per date by recording that date in the config file.
 */
package com.lanvonor.Function;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.lanvonor.Class.playerPointClass;
import com.lanvonor.Config.config;
import com.lanvonor.Del_CustomNickName;
import com.lanvonor.Sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Function {
    public static HashMap<UUID, playerPointClass> isLandRankingData = new HashMap<>();

    public static Island getIsLandByPlayer(Player player){
        return SuperiorSkyblockAPI.getPlayer(player).getIsland();
    }

    public static Island getIsLandByPlayer(UUID playerUUID){
        return SuperiorSkyblockAPI.getPlayer(playerUUID).getIsland();
    }

    public static Island getIsLandByNickName(String playerName){
        return SuperiorSkyblockAPI.getPlayer(playerName).getIsland();
    }
    public static Island getIsLandByLocation(Location location){
        return SuperiorSkyblockAPI.getIslandAt(location);
    }

    /**
     * A player with no island, or a location outside any island, gives false; otherwise two
     * islands count as the same when their owners' UUIDs match.
     */
    public static boolean isPlayerIsLand(Player player, Location location) {
        Island playerisLand = getIsLandByPlayer(player);
        if(playerisLand == null) return false;
        Island targetisLand = getIsLandByLocation(location);
        if(targetisLand == null) return false;

        return playerisLand.getOwner().getUniqueId().equals(targetisLand.getOwner().getUniqueId());
    }

    public static void reload(){
        isLandRankingData.clear();
        try (Connection connection = Sql.getConnection()) {
            Statement stmt = connection.createStatement();
            ResultSet resultSet = stmt.executeQuery("select * from isLandRankingData");
            while(resultSet.next()) {
                UUID playerUUID = UUID.fromString(resultSet.getString("playerUUID"));
                int point_daily = resultSet.getInt("point_daily");
                int point_accumulated = resultSet.getInt("point_accumulated");
                // placeBlock is stored as an integer, and only 1 reads as true.
                boolean placeBlock = resultSet.getInt("placeBlock") == 1;

                isLandRankingData.put(playerUUID, new playerPointClass(playerUUID, point_daily, point_accumulated, placeBlock));
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public static void save(){
        isLandRankingData.values().forEach(playerPointClass::sqlUpdate);
    }

    /**
     * playerUUID must be a key of the map, meaning an owner whose data was created or loaded;
     * otherwise get returns null and the call throws NullPointerException.
     */
    public static void addPoint(UUID playerUUID, int amount){
        isLandRankingData.get(playerUUID).addPoint(amount);
    }

    public static void setPoint_daily(UUID playerUUID, int value){
        isLandRankingData.get(playerUUID).setPoint_daily(value);
    }

    public static void setPoint_accumulated(UUID playerUUID, int value){
        isLandRankingData.get(playerUUID).setPoint_accumulated(value);
    }

    public static void reset(){
        isLandRankingData.values().forEach(playerPointClass::reset);
    }

    /**
     * Resolves any island member to the owner's entry, so all members whose island has the same
     * owner share one record. Returns null when the player has no island or the owner's UUID is
     * null.
     */
    public static playerPointClass getPlayerPoint(UUID playerUUID){
        Island island = Function.getIsLandByPlayer(playerUUID);
        if(island == null) return null;

        if(island.getOwner().getUniqueId() == null) return null;

        return isLandRankingData.get(island.getOwner().getUniqueId());
    }

    /**
     * Deleting before inserting means repeated calls leave a single row, and the map entry starts
     * at 0 daily and 0 accumulated points.
     */
    public static void createData(UUID playerUUID){
        Sql.Update("DELETE FROM isLandRankingData WHERE playerUUID = '" + playerUUID + "'");
        Sql.Update("insert into isLandRankingData (playerUUID) VALUES ('" +  playerUUID + "');");
        isLandRankingData.put(playerUUID, new playerPointClass(playerUUID, 0, 0, false));
    }

    public static void deleteData(UUID playerUUID){
        Sql.Update("DELETE FROM isLandRankingData WHERE playerUUID = '" + playerUUID + "'");
        isLandRankingData.remove(playerUUID);
    }

    /**
     * Moves the record, with its points, to the new owner's key in memory and in the table;
     * playerUUID must have an entry or setPlayerUUID throws NullPointerException.
     */
    public static void changeOwner(UUID playerUUID, UUID newOwnerUUID){
        playerPointClass playerPoint = isLandRankingData.get(playerUUID);
        isLandRankingData.remove(playerUUID);
        playerPoint.setPlayerUUID(newOwnerUUID);
        isLandRankingData.put(newOwnerUUID, playerPoint);
        Sql.Update("update isLandRankingData set playerUUID = '" + newOwnerUUID + "' WHERE playerUUID = '" + playerUUID + "'");
    }


    public static void task(){
        // checks every second whether midnight has been reached
        Del_CustomNickName.plug.getServer().getScheduler().runTaskTimer(Del_CustomNickName.plug, () -> {
            // Only hour and minute are compared, so the check matches on about sixty runs during
            // the 00:00 minute. The date stored by resetDailyPoint makes only the first of those
            // runs act.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH-mm", new Locale("ko", "KR"));
            String time = simpleDateFormat.format(new Date());
            if (time.equalsIgnoreCase("00-00")) resetDailyPoint();
        }, 0L, 20L);

        // saves all point data every ten minutes
        Del_CustomNickName.plug.getServer().getScheduler().runTaskTimer(Del_CustomNickName.plug,
                () -> isLandRankingData.values().forEach(playerPointClass::sqlUpdate), 0L, 20L * 60 * 10);


    }

    /**
     * config.reload() rereads the file so lastDailyReset holds the last saved date, which must be
     * present for the comparison. LocalDate.now() gives yyyy-MM-dd text in the same form as the
     * stored date.
     */
    public static void resetDailyPoint() {
        config.reload();
        String now = LocalDate.now().toString();
        if (config.lastDailyReset.equalsIgnoreCase(now))
            return;

        FileConfiguration config = Del_CustomNickName.plug.getConfig();
        // The date is saved before points are zeroed, so any later call on the same date returns
        // early.
        config.set("lastDailyReset", now);
        Del_CustomNickName.plug.saveConfig();

        // Only the in-memory daily points are zeroed; the table receives the zeros at the next
        // save or timed write.
        isLandRankingData.values().forEach(playerPointClass -> playerPointClass.setPoint_daily(0));
    }

}
