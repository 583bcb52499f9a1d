/*
 * Plugin entry point that wires startup and shutdown. onEnable stores the instance, reloads
 * settings, opens the SQL connection and creates missing tables, then binds commands, registers
 * listeners and placeholder expansions, and loads players already online. onDisable unloads each
 * online player and saves before the connection is closed.
 */
package com.lanvonor;

import com.lanvonor.CustomChatColor.CustomChatColorEvent;
import com.lanvonor.CustomNickName.Command.command_changeNickName;
import com.lanvonor.CustomNickName.CustomNickNameEvent;
import com.lanvonor.CustomNickNameColor.CustomNickNameColorEvent;
import com.lanvonor.CustomTitle.Command.command_getBook;
import com.lanvonor.CustomTitle.Command.command_list;
import com.lanvonor.CustomTitle.CustomTitleEvent;
import com.lanvonor.Function.DropFunction;
import com.lanvonor.Function.Function;
import com.lanvonor.PlaceHolderApi.Expansion;
import com.lanvonor.PlaceHolderApi.isLandRankingExpansion;

import org.bukkit.plugin.java.JavaPlugin;

public final class Del_CustomNickName extends JavaPlugin {

    /**
     * Shared instance used elsewhere, e.g. for item data keys and chat broadcasts; it is null
     * until onEnable runs.
     */
    public static Del_CustomNickName plug;

    @Override
    public void onEnable() {
        // Set first so the loaders and listeners below can reach the plugin through plug.
        plug = this;
        config.reload();
        com.lanvonor.Config.config.reload();
        // The connection must be open before createDataTable checks and creates tables.
        Sql.openConnection();
        createDataTable();
        DropFunction.reload();
        Function.reload();
        Function.task();

        // Each command name must be declared in the plugin description, otherwise getCommand
        // returns null and setExecutor throws.
        getCommand("칭호생성").setExecutor(new command_getBook());
        getCommand("칭호").setExecutor(new command_list());
        getServer().getPluginManager().registerEvents(new CustomTitleEvent(), this);

        getCommand("색깔채팅등록").setExecutor(new com.lanvonor.CustomChatColor.Command.command_getBook());
        getCommand("색깔채팅").setExecutor(new com.lanvonor.CustomChatColor.Command.command_list());
        getServer().getPluginManager().registerEvents(new CustomChatColorEvent(), this);

        getCommand("색깔닉네임등록").setExecutor(new com.lanvonor.CustomNickNameColor.Command.command_getBook());
        getCommand("색깔닉네임").setExecutor(new com.lanvonor.CustomNickNameColor.Command.command_list());
        getServer().getPluginManager().registerEvents(new CustomNickNameColorEvent(), this);

        getCommand("닉네임변경권").setExecutor(new com.lanvonor.CustomNickName.Command.command_getBook());
        getCommand("닉네임변경").setExecutor(new command_changeNickName());
        getServer().getPluginManager().registerEvents(new CustomNickNameEvent(), this);

        getServer().getPluginManager().registerEvents(new Event(), this);

        // Join events do not fire for players already connected when the plugin is enabled, e.g.
        // on a reload, so they are loaded here.
        getServer().getOnlinePlayers().forEach(MainFunction::loadData);

        new Expansion().register();

        getCommand("랭킹포인트설정").setExecutor(new command());
        getServer().getPluginManager().registerEvents(new isLandRankingEvent(), this);
        new isLandRankingExpansion().register();
    }

    @Override
    public void onDisable() {
        // Placed before closeConnection so these steps run while the database connection is still
        // open.
        getServer().getOnlinePlayers().forEach(MainFunction::unloadData);
        Function.save();
        Sql.closeConnection();
    }
    /**
     * Creates each table only when checkTable reports it absent, so existing rows survive restarts
     * and no existing table is altered.
     */
    private static void createDataTable() {
        if (!Sql.checkTable("playerTitleData")) {
            Sql.Update("create table playerTitleData (playerUUID char(36), data varchar(50));");
            // Text columns are switched to utf8 so non-ASCII titles and nicknames can be stored.
            Sql.Update("Alter table playerTitleData modify column data varchar(50) character set utf8 collate utf8_general_ci;");
        }
        if (!Sql.checkTable("playerApplyTitleData")) {
            // One row per player, inserted by MainFunction.loadData with only playerUUID. The
            // other columns start empty, and CustomNickNameCount starts at 0.
            Sql.Update("create table playerApplyTitleData (playerUUID char(36), title varchar(50), CustomNickName varchar(11), CustomNickNameCount TINYINT UNSIGNED DEFAULT 0, ChatHexCode varchar(7), NickNameHexCode varchar(7));");
            Sql.Update("Alter table playerApplyTitleData modify column title varchar(50) character set utf8 collate utf8_general_ci;");
            Sql.Update("Alter table playerApplyTitleData modify column CustomNickName varchar(11) character set utf8 collate utf8_general_ci;");
        }
        if (!Sql.checkTable("playerChatHexCodeData")) {
            Sql.Update("create table playerChatHexCodeData (playerUUID char(36), ChatHexCode varchar(7));");
        }
        if (!Sql.checkTable("playerNickNameHexCodeData")) {
            Sql.Update("create table playerNickNameHexCodeData (playerUUID char(36), NickNameHexCode varchar(7));");
        }
        if (!Sql.checkTable("isLandRankingData")) {
            Sql.Update("create table isLandRankingData (playerUUID char(36), point_daily INT DEFAULT 0, point_accumulated INT DEFAULT 0, placeBlock TINYINT DEFAULT 0);");
        }
        if (!Sql.checkTable("isLandDropData")) {
            Sql.Update("create table isLandDropData (dropType varchar(10), items longtext);");
        }
        if (!Sql.checkTable("isLandDropSlotData")) {
            Sql.Update("create table isLandDropSlotData (dropType varchar(10), slot INT, percentage DOUBLE);");
        }
    }
}
