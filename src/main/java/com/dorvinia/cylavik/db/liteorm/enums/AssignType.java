package com.dorvinia.cylavik.db.liteorm.enums;

/**
 * How a primary key gets its value: by the database (AUTO_INCREMENT) or by the object.
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
