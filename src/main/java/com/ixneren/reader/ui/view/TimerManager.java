package com.ixneren.reader.ui.view;

/**
 * 定时任务管理(系统设置中保留的字段, 目前没有定时任务)
 */
public class TimerManager {
}
