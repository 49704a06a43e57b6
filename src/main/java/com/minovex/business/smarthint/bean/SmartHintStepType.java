/*
 * Drawing styles for hint-line cells, held as the type of each SmartHintStep.
 */
package com.minovex.business.smarthint.bean;

/**
 * How a hint step draws one cell of the line: NORMAL_* are cells already known on the board, LOW_*
 * the cells a placement would fill (O) or leave empty (X), HIGH_O a must-fill cell and
 * QUESTION_MARK a cell that stays open.
 */
public enum SmartHintStepType {
    DEFAULT,
    NORMAL_O,
    NORMAL_X,
    LOW_O,
    HIGH_O,
    LOW_X,
    QUESTION_MARK
}
