/*
 * Lists the three drop categories, each selecting one drop table.
 */
package com.lanvonor.Class;

public enum DropType {
    농작물,
    광물,
    나무
}
