/*
 * Enum of the places from which a read can start; ReadIntent stores one of these values.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

//阅读的数据源
public enum SOURCE_TYPE implements Serializable {
    // 图书详情
    ST_BOOKINTRODUCTION,

    // 本地文件
    ST_LOCALFILE,
    // 在目录界面打开的
    ST_BOOKDIRECTORY,
    ST_SHELF,
}
