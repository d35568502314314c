/*
 * Response body for one page of board entries, parsed by fastjson from the board key; board is
 * null when the key is missing.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.BoardVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 通知/教练留言的一页, 键为 board; 空页表示没有更多
 */
public class NotificationBody extends InBody {

    private ArrayList<BoardVO> board;

    public ArrayList<BoardVO> getBoard() {
        return board;
    }

    public void setBoard(ArrayList<BoardVO> board) {
        this.board = board;
    }
}
