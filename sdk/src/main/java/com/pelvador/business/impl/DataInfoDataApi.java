/*
 * Turns server payloads for question history, lottery winners and old-format and new-format chat
 * history into ChatServer.ChatInfo lists and LotteryWinnerData objects. Each list method builds a
 * new ArrayList, walks the input in order and copies fields one by one, so the output keeps the
 * server order. Both chat history methods follow the same steps: they take the name and avatar
 * from the message context and fall back to top-level fields, build the text from the body and the
 * first at-mention, and use the first image as resourceUrl. No state is kept between calls.
 * Outside data comes only from PelvadorSDK.getUserId() and the role-mapping helpers.
 */
package com.pelvador.business.impl;

import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.util.ArrayList;
import java.util.List;

import pelvador.com.vss2.data.ResponseChatInfo;

/**
 * Converts server history, lottery and chat payloads into the SDK's ChatServer and MessageServer
 * models. Every method returns a fresh object or list and never returns null.
 */
class DataInfoDataApi implements IChatInfoDataApi{
    @Override
    public List<ChatServer.ChatInfo> questionHistoryListDataChange(QuestionHistoryListData data) {
        // Each element goes through the single-item overload below, so that overload assumes a
        // non-null element.
        List<ChatServer.ChatInfo> list = new ArrayList<>();
        // A null data, a null list and an empty list all give an empty list.
        if (data != null&&data.list!=null&&data.list.size()>0){
            List<QuestionHistoryListData.ListBean> result =data.list;
            for (int i = 0; i < result.size(); i++) {
                // Overload resolution on the ListBean argument type picks the single-item method
                // below, so this is not a recursive call.
                list.add(questionHistoryListDataChange(result.get(i)));
            }
        }
        return list;
    }

    @Override
    public ChatServer.ChatInfo questionHistoryListDataChange(QuestionHistoryListData.ListBean data) {
        ChatServer.ChatInfo.QuestionData questionData = new ChatServer.ChatInfo.QuestionData();
        ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
        // chatInfo.time takes created_time, the same value copied into questionData.created_time
        // below. created_at is kept only on the question data.
        chatInfo.time = data.created_time;
        questionData.avatar = data.avatar;
        questionData.content = data.content;
        questionData.created_at = data.created_at;
        questionData.created_time = data.created_time;
        questionData.id = data.id;
        questionData.type = data.type;
        questionData.join_id = data.join_id;
        questionData.nick_name = data.nick_name;
        // An answer object is always attached, even when the question has no answer. In that case
        // every field of it is left at its default, so callers cannot test questionData.answer for
        // null to detect "unanswered".
        ChatServer.ChatInfo.QuestionData answerData = new ChatServer.ChatInfo.QuestionData();
        if (data.answer != null) {
            answerData.avatar = data.answer.avatar;
            answerData.content = data.answer.content;
            answerData.created_at = data.answer.created_at;
            answerData.created_time = data.answer.created_time;
            answerData.id = data.answer.id;
            answerData.is_open = data.answer.is_open;
            answerData.role_name = data.answer.role_name;
            // Both the raw role_name and its mapped roleName are kept, so consumers can use either
            // form.
            answerData.roleName = ChatServer.changeRoleToRoleName(data.answer.role_name);
            answerData.type = data.answer.type;
            answerData.join_id = data.answer.join_id;
            answerData.nick_name = data.answer.nick_name;
        }
        // Only time and questionData are set on a history item, so fields such as user_name,
        // msgData and event stay at their defaults.
        questionData.answer = answerData;
        chatInfo.questionData = questionData;
        return chatInfo;
    }

    @Override
    public LotteryWinnerData lotteryGetWinner(LotteryWinnerListData result) {
        LotteryWinnerData lotteryWinnerData = new LotteryWinnerData();
        List<MessageServer.Lottery> lotteries = new ArrayList<MessageServer.Lottery>();
        // With a null result, the returned LotteryWinnerData has neither list nor award_snapshoot
        // assigned.
        if (result != null) {
            if (result.list != null && result.list.size() > 0) {
                for (LotteryWinnerListData.ListBean listBean : result.list) {
                    MessageServer.Lottery lottery = new MessageServer.Lottery();
                    // The lottery id comes from the outer result, so every winner in one response
                    // shares the same lottery_id.
                    lottery.lottery_id = result.lottery_id;
                    lottery.lottery_user_avatar = listBean.lottery_user_avatar;
                    lottery.nick_name = listBean.lottery_user_nickname;
                    lottery.id = listBean.lottery_user_id;// 中奖人的 account_id 用来判断是否自己中奖
                    // TextUtils.equals also returns true when both ids are null.
                    lottery.isSelf = TextUtils.equals(listBean.lottery_user_id, PelvadorSDK.getUserId());
                    lottery.lottery_award_id = listBean.lottery_award_id;
                    lottery.lottery_award_name = listBean.lottery_award_name;
                    lotteries.add(lottery);
                }
            }
            // Assigned even when no winners were found, so a non-null result always yields a
            // (possibly empty) list.
            lotteryWinnerData.list = lotteries;
            // The snapshot is copied into a new bean one field at a time. If the server sends
            // none, an empty bean is stored, so award_snapshoot is non-null whenever result is
            // non-null.
            if (result.award_snapshoot != null) {
                lotteryWinnerData.award_snapshoot = new LotteryWinnerData.AwardSnapshootBean();
                lotteryWinnerData.award_snapshoot.app_id = result.award_snapshoot.app_id;
                lotteryWinnerData.award_snapshoot.award_desc = result.award_snapshoot.award_desc;
                lotteryWinnerData.award_snapshoot.image_url = result.award_snapshoot.image_url;
                lotteryWinnerData.award_snapshoot.award_name = result.award_snapshoot.award_name;
                lotteryWinnerData.award_snapshoot.link_url = result.award_snapshoot.link_url;
                lotteryWinnerData.award_snapshoot.deleted = result.award_snapshoot.deleted;
                lotteryWinnerData.award_snapshoot.id = result.award_snapshoot.id;
            } else {
                lotteryWinnerData.award_snapshoot = new LotteryWinnerData.AwardSnapshootBean();
            }
        }
        return lotteryWinnerData;
    }

    @Override
    public List<ChatServer.ChatInfo> chatHistoryOld(List<ResponseChatInfo> result) {
        List<ChatServer.ChatInfo> list = new ArrayList<>();
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                ResponseChatInfo responseChatInfo = result.get(i);
                ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
                // With a null context both name and avatar stay unset here, and the top-level
                // fallbacks below fill them.
                if (responseChatInfo.getContext() != null) {
                    // Prefers getNick_name() and falls back to getNickname() when the first is
                    // null or empty.
                    chatInfo.user_name = TextUtils.isEmpty(responseChatInfo.getContext().getNick_name()) ? responseChatInfo.getContext().getNickname() : responseChatInfo.getContext().getNick_name();
                    chatInfo.avatar = responseChatInfo.getContext().getAvatar();
                }
                //以下信息null为异常数据
                if (TextUtils.isEmpty(chatInfo.user_name)) {
                    // This runs when the context is null or both of its name fields were empty.
                    // For example, if nick_name and nickname are both "", the top-level
                    // getNickname() is used. The avatar follows the same rule just below.
                    chatInfo.user_name = responseChatInfo.getNickname();
                }
                if (TextUtils.isEmpty(chatInfo.avatar)) {
                    chatInfo.avatar = responseChatInfo.getAvatar();
                }
                chatInfo.account_id = responseChatInfo.getSender_id();
                // role is mapped from role_name through H5MessageChange, while roleName keeps the
                // raw server string. chatHistoryNew does the same.
                chatInfo.role = H5MessageChange.changeRoleNameToRole(responseChatInfo.getRole_name());
                chatInfo.roleName = responseChatInfo.getRole_name();
                chatInfo.time = responseChatInfo.getDate_time();
                // event is fixed to "msg" for every history item, whatever data type the server
                // reports.
                chatInfo.event = "msg";
                // Without data, msgData is left unset and the message is still added to the list.
                if (responseChatInfo.getData() != null) {
                    ChatServer.ChatInfo.ChatData chatData = new ChatServer.ChatInfo.ChatData();
                    chatData.type = responseChatInfo.getData().getType();
                    // Starts empty so each of the three steps below can add to it. If none of them
                    // applies, chatData.text ends up as the empty string.
                    String textContent = "";
                    ResponseChatInfo.ContextBean context = responseChatInfo.getContext();

                    //被回复内容
                    if (context != null && context.getReplyMsg() != null && context.getReplyMsg().getContent() != null) {
                        ResponseChatInfo.ContextBean.ReplyMsgBean replyMsg = context.getReplyMsg();
                        // The quoted message comes first and the message's own text is appended
                        // after it. For example, a reply to "A" who wrote "hi", with text "ok",
                        // gives "A: hi\n回复：ok".
                        textContent = replyMsg.getNickName() + ": " + replyMsg.getContent().getText_content() + "\n回复：";
                    }
                    //内容
                    if (!TextUtils.isEmpty(responseChatInfo.getData().getText_content())) {
                        // Appended after any reply prefix. With no reply and an empty body the
                        // text stays empty, and a reply with an empty body keeps only the quoted
                        // prefix ending in "回复：".
                        textContent += responseChatInfo.getData().getText_content();
                    }
                    //@内容
                    if (context != null && context.getAtList() != null && context.getAtList().size() > 0) {
                        List<ResponseChatInfo.ContextBean.AtListBean> atList = context.getAtList();
                        ResponseChatInfo.ContextBean.AtListBean atListBean = atList.get(0);
                        // Only the first at-list entry is rewritten. For example, "***X hello"
                        // becomes "@X hello".
                        textContent = textContent.replace("***" + atListBean.getNickName(), "@" + atListBean.getNickName());
                    }
                    chatData.text = textContent;
                    //图片
                    chatData.resourceUrl = responseChatInfo.getData().getImage_urls() != null && !responseChatInfo.getData().getImage_urls().isEmpty() ? responseChatInfo.getData().getImage_urls().get(0) : "";
                    // Every URL is copied into chatData.imageUrls, including the first one already
                    // used as resourceUrl.
                    if (responseChatInfo.getData().getImage_urls() != null)
                        chatData.imageUrls.addAll(responseChatInfo.getData().getImage_urls());
                    chatInfo.msgData = chatData;
                }
                list.add(chatInfo);
            }
        }
        return list;
    }

    @Override
    public List<ChatServer.ChatInfo> chatHistoryNew(ChatListData result) {
        List<ChatServer.ChatInfo> list = new ArrayList<>();
        // Same null and empty handling as chatHistoryOld: a missing result or list gives an empty
        // list.
        if (result != null && result.list != null && result.list.size() > 0) {
            for (int i = 0; i < result.list.size(); i++) {
                ChatListData.ListBean responseChatInfo =result.list.get(i);
                ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
                if (responseChatInfo.context != null) {
                    // Unlike chatHistoryOld, only context.nickname is read here, with no second
                    // context name field to try.
                    chatInfo.user_name = responseChatInfo.context.nickname;
                    chatInfo.avatar = responseChatInfo.context.avatar;
                }
                //以下信息null为异常数据
                if (TextUtils.isEmpty(chatInfo.user_name)) {
                    chatInfo.user_name = responseChatInfo.nickname;
                }
                if (TextUtils.isEmpty(chatInfo.avatar)) {
                    chatInfo.avatar = responseChatInfo.avatar;
                }
                chatInfo.account_id = responseChatInfo.sender_id;
                chatInfo.role = H5MessageChange.changeRoleNameToRole(responseChatInfo.role_name);
                chatInfo.roleName = responseChatInfo.role_name;
                chatInfo.time = responseChatInfo.date_time;
                chatInfo.event = "msg";
                // msg_id is set only for this newer format. chatHistoryOld leaves it unset.
                chatInfo.msg_id = responseChatInfo.msg_id;
                if (responseChatInfo.data != null) {
                    ChatServer.ChatInfo.ChatData chatData = new ChatServer.ChatInfo.ChatData();
                    chatData.type =responseChatInfo.data.type;
                    // Unlike chatHistoryOld, the reply is not quoted into the text. It is kept as
                    // a structured replyMsg, so text holds only the body and the at-mention
                    // rewrite.
                    String textContent = "";
                    ChatListData.ListBean.ContextBean context = responseChatInfo.context;
                    //被回复内容
                    if (context != null && context.reply_msg != null && context.reply_msg.content != null) {
                        ChatServer.ChatInfo.ReplyMsg chatReplyMsg = new ChatServer.ChatInfo.ReplyMsg();
                        ChatServer.ChatInfo.ReplyMsg.Content replyMsgContent = new ChatServer.ChatInfo.ReplyMsg.Content();
                        chatReplyMsg.user_name = context.reply_msg.nick_name;
                        chatReplyMsg.time = context.reply_msg.send_time;
                        chatReplyMsg.avatar = context.reply_msg.avatar;
                        chatReplyMsg.account_id = context.reply_msg.send_id;
                        // Here role holds the raw role_name and roleName is mapped from it with
                        // changeRoleToRoleName. The message itself does the opposite: its role is
                        // mapped and its roleName is raw.
                        chatReplyMsg.role = context.reply_msg.role_name;
                        chatReplyMsg.roleName = ChatServer.changeRoleToRoleName(chatReplyMsg.role);
                        chatReplyMsg.type = context.reply_msg.type;
                        replyMsgContent.textContent = context.reply_msg.content.text_content;
                        replyMsgContent.type = context.reply_msg.content.type;
                        chatReplyMsg.content = replyMsgContent;
                        chatInfo.replyMsg = chatReplyMsg;
                    } else {
                        // Also covers the case where context exists but reply_msg or its content
                        // is missing.
                        chatInfo.replyMsg = null;
                    }
                    //内容
                    if (!TextUtils.isEmpty(responseChatInfo.data.text_content)) {
                        textContent += responseChatInfo.data.text_content;
                    }
                    //@内容
                    List<ChatServer.ChatInfo.AtListBean> atList = new ArrayList<>();
                    if (context != null && context.at_list != null && context.at_list.size() > 0) {
                        // The text rewrite uses only the first entry, but the loop below converts
                        // every non-null entry. So atList can list more users than the text shows
                        // as @-mentions.
                        ChatListData.ListBean.ContextBean.ReplyMsgBean.AtListBean atListBean = context.at_list.get(0);
                        textContent = textContent.replace("***" + atListBean.nick_name, "@" + atListBean.nick_name);
                        for (ChatListData.ListBean.ContextBean.ReplyMsgBean.AtListBean listBean : context.at_list) {
                            // Null entries are skipped, so atList can be shorter than
                            // context.at_list.
                            if (listBean != null) {
                                ChatServer.ChatInfo.AtListBean chatAtListBean = new ChatServer.ChatInfo.AtListBean();
                                chatAtListBean.accountId = listBean.account_id;
                                chatAtListBean.nickName = listBean.nick_name;
                                // index must be a decimal integer string such as "3"; otherwise
                                // parseInt throws and the whole history conversion aborts.
                                chatAtListBean.index = Integer.parseInt(listBean.index);
                                atList.add(chatAtListBean);
                            }
                        }
                    }
                    chatData.text = textContent;
                    //图片
                    List<String> image_urls =responseChatInfo.data.image_urls;
                    // Same first-image rule as chatHistoryOld: the first URL, or the empty string
                    // when the list is null or empty.
                    if (image_urls != null && image_urls.size() > 0) {
                        chatData.resourceUrl = image_urls.get(0);
                    } else {
                        chatData.resourceUrl = "";
                    }
                    // Unlike resourceUrl, imageUrls may be null here, because the server list is
                    // assigned as is.
                    chatData.imageUrls = image_urls;
                    chatInfo.msgData = chatData;
                    chatInfo.atList = atList;
                }
                // Each input element adds one ChatInfo, even one without data, so a completed call
                // returns as many items as result.list holds.
                list.add(chatInfo);
            }
        }
        return list;
    }

}
