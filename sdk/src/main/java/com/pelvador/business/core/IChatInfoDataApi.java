/*
 * Declares converters from server data packets into ChatServer.ChatInfo items and lottery winner
 * data. Question history converts as a whole list or as a single entry, chat history comes from
 * either a ResponseChatInfo list or a ChatListData, and winner lists become LotteryWinnerData.
 */
package com.pelvador.business.core;

import com.pelvador.business.ChatServer;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.util.List;

import pelvador.com.vss2.data.ResponseChatInfo;

/**聊天消息数据包处理
 *
 */
public interface IChatInfoDataApi {

    List<ChatServer.ChatInfo> questionHistoryListDataChange(QuestionHistoryListData questionHistoryListData);

    ChatServer.ChatInfo questionHistoryListDataChange(QuestionHistoryListData.ListBean ques);

    LotteryWinnerData lotteryGetWinner(LotteryWinnerListData winnerListData);

    List<ChatServer.ChatInfo> chatHistoryOld(List<ResponseChatInfo> responseChatInfos);

    List<ChatServer.ChatInfo> chatHistoryNew(ChatListData chatListData);
}
