/*
 * Holds one player's ranking points in memory: a daily counter, an accumulated counter and a
 * placeBlock flag. addPoint, the setters and reset change only these fields. sqlUpdate writes the
 * current values into the isLandRankingData row that matches the player's UUID.
 */
package com.lanvonor.Class;

import com.lanvonor.Sql;

import java.util.UUID;

public class playerPointClass {
    UUID playerUUID;
    int point_daily;
    int point_accumulated;

    boolean placeBlock;

    public playerPointClass(UUID playerUUID, int point_daily, int point_accumulated, boolean placeBlock){
        this.playerUUID = playerUUID;
        this.point_daily = point_daily;
        this.point_accumulated = point_accumulated;
        this.placeBlock = placeBlock;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public int getPoint_accumulated() {
        return point_accumulated;
    }

    public int getPoint_daily() {
        return point_daily;
    }

    public void setPlayerUUID(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public boolean isPlaceBlock() {
        return placeBlock;
    }

    public void setPlaceBlock(boolean placeBlock) {
        this.placeBlock = placeBlock;
    }

    /**
     * Adds the same amount to both counters. For example, adding 5 to 10 daily and 40 accumulated
     * leaves 15 and 45, and the new totals are printed to standard output.
     */
    public void addPoint(int amount){
        this.point_daily += amount;
        this.point_accumulated += amount;

        System.out.println(playerUUID + " 섬 포인트 추가 ( 일일 " + point_daily + ", 누적 " + point_accumulated + " )");
    }

    public void setPoint_daily(int point_daily) {
        this.point_daily = point_daily;
    }

    public void setPoint_accumulated(int point_accumulated) {
        this.point_accumulated = point_accumulated;
    }

    /**
     * Zeroes both counters but keeps placeBlock, and does not touch the database.
     */
    public void reset(){
        this.point_daily = 0;
        this.point_accumulated = 0;
    }

    public void sqlUpdate(){
        // The flag is written as 1 or 0, and LIMIT 1 updates at most one row.
        Sql.Update("update isLandRankingData set point_daily = " + this.point_daily + ", point_accumulated = " + this.point_accumulated + ", placeBlock = " + (this.placeBlock ? "1" : "0") + " WHERE playerUUID = '" + this.playerUUID + "' LIMIT 1");
    }
}
