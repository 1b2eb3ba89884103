/*
 * Exposes message-record storage to React Native JavaScript. Each bridge method passes its JSON
 * string and an OperateType to checkParams. checkParams parses the string with Gson into the
 * matching model, wraps it in ParamsTransform and calls back the method's own anonymous
 * OperateCallback. handle then works on the greenDAO session from IdtrustDaoManager. Both paths
 * answer through the React Native Callback in (error, result) order: a null error with a success
 * message or a JSON array on success, or an error message with a null result otherwise.
 */
package com.garsadex.idtrust_module.react;

import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garsadex.idtrust_module.storage.IdtrustDaoManager;
import com.garsadex.idtrust_module.storage.dao.DaoSession;
import com.garsadex.idtrust_module.storage.dao.MessageModelDao;
import com.garsadex.idtrust_module.storage.entity.MessageModel;
import com.garsadex.idtrust_module.storage.entity.MessagePackageModel;
import com.garsadex.idtrust_module.storage.entity.MessageQueryModel;
import com.garsadex.idtrust_module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RNLocalMessageBridgeModule extends ReactContextBaseJavaModule {
    private final static String ModuleName = "RNLocalMessageBridgeModule";

    public RNLocalMessageBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript finds this module under this name in NativeModules, so changing the constant
     * changes the JS-side lookup.
     */
    @Override
    public String getName() {
        return ModuleName;
    }


    /**
     * Carries the parsed value to OperateCallback.handle untyped; each handler casts t back to the
     * type checkParams chose for its OperateType, so the two must stay in step.
     */
    public class ParamsTransform<T> {
        public T t;

        public ParamsTransform(T t){
            this.t = t;
        }
    }

    /**
     * Picks the parse target in checkParams: InsertSingle, Update and Delete read one
     * MessageModel, InsertList reads a MessagePackageModel, Query reads a MessageQueryModel, and
     * UpdateList and QueryAll read a JSON array of MessageModel.
     */
    public enum OperateType {
        // 插入单条数据
        InsertSingle,
        // 插入多条数据
        InsertList,
        // 更新单条数据
        Update,
        // 更新多条数据
        UpdateList,
        // 删除单条数据
        Delete,
        // 查询部分数据
        Query,
        // 查询所有数据
        QueryAll,
    }

    /**
     * handle is reached only when parsing produced a non-null value; handleError gets a
     * user-facing message for empty input, bad JSON or a null parse result.
     */
    public interface OperateCallback {
        void handle(ParamsTransform params);
        void handleError(String errMessage);
    }

    /**
     * 解析数据，丢给operateCallback处理
     * @param params
     * @param operateCallback
     */
    public void checkParams(String params, OperateCallback operateCallback, OperateType operateType) {
        // A null or empty string is rejected here before Gson ever sees it.
        if (TextUtils.isEmpty(params)) {
            operateCallback.handleError("参数为空");
            return;
        }
        Log.e("checkParams params:", params);
        try {
            Gson gson = new GsonBuilder().create();
            ParamsTransform transform = null;
            switch (operateType) {
                case InsertSingle:
                case Update:
                case Delete: {
                    MessageModel messageModel = gson.fromJson(params, MessageModel.class);
                    transform = new ParamsTransform<>(messageModel);
                    break;
                }
                case InsertList: {
                    MessagePackageModel messagePackageModel = gson.fromJson(params, MessagePackageModel.class);
                    transform = new ParamsTransform<>(messagePackageModel);
                    break;
                }
                case UpdateList: {
                    // The TypeToken keeps the element type; with a plain List class Gson would
                    // build map objects and the handler's MessageModel access would fail.
                    List<MessageModel> messagePackageModel = gson.fromJson(params, new TypeToken<List<MessageModel>>(){}.getType());
                    transform = new ParamsTransform<>(messagePackageModel);
                    break;
                }
                case Query: {
                    MessageQueryModel queryModel = gson.fromJson(params, MessageQueryModel.class);
                    transform = new ParamsTransform<>(queryModel);
                    break;
                }
                case QueryAll: {
                    List<MessageModel> messagePackageModel = gson.fromJson(params, new TypeToken<List<MessageModel>>(){}.getType());
                    transform = new ParamsTransform<>(messagePackageModel);
                    break;
                }
                // Only an OperateType with no case above lands here. transform then stays null, so
                // the check below reports an error as well.
                default:
                    operateCallback.handleError("未知错误");
                    break;
            }

            // Gson returns null for the JSON literal null, so params "null" passes the empty check
            // above but ends here with a format error instead of reaching handle.
            if (transform != null && transform.t != null) {
                operateCallback.handle(transform);
            } else {
                operateCallback.handleError("参数有误，请检查参数格式");
            }

        } catch (JsonSyntaxException e){
            operateCallback.handleError("参数有误，请检查参数格式");
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void deleteData(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                    // The delete matches rows on all seven fields, so each must equal the stored
                    // value exactly. String.valueOf turns a missing string field into the text
                    // null, which matches only rows holding that text, never SQL NULL; the last
                    // three fields go in unquoted, as numbers.
                    MessageModel messageModel = (MessageModel) data.t;
                    // string values are quoted and escaped before being placed in the statement
                    String sql = "delete from MESSAGE_MODEL where USERNAME = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageModel.getUsername()))
                            + " and GATEWAY_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageModel.getGatewayId()))
                            + " and USERID = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageModel.getUserId()))
                            + " and IP = " + DatabaseUtils.sqlEscapeString(String.valueOf(messageModel.getIp()))
                            + " and EVENT_TYPE = " + messageModel.getEventType()
                            + " and LOG_TYPE = " + messageModel.getLogType()
                            + " and TIMESTAMP = " + messageModel.getTimestamp();
                    daoSession.getDatabase().execSQL(sql);

                    // Sent only after execSQL returns; if it throws, the catch below only logs and
                    // JS receives no callback.
                    callback.invoke(null, "操作成功");
                }

                @Override
                public void handleError(String errMessage) {
                    callback.invoke(errMessage, null);
                }
            }, OperateType.Delete);
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void insertData(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    MessageModel messageModel = (MessageModel) data.t;
                    DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                    // insertOrReplace overwrites an existing row with the same key instead of
                    // failing on the conflict.
                    daoSession.insertOrReplace(messageModel);
                    callback.invoke(null, "操作成功");
                }

                @Override
                public void handleError(String errMessage) {
                    callback.invoke(errMessage, null);
                }
            }, OperateType.InsertSingle);
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void insertListData(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    MessagePackageModel messagePackageModel = (MessagePackageModel) data.t;
                    // The package must carry username, gatewayId and a non-empty datas list;
                    // anything less is answered here with the empty-parameters message.
                    if (messagePackageModel == null || TextUtils.isEmpty(messagePackageModel.getUsername()) || TextUtils.isEmpty(messagePackageModel.getGatewayId()) || !CollectionUtils.isNotEmpty(messagePackageModel.getDatas())) {
                        callback.invoke("参数为空", null);
                        return;
                    }
                    Log.e("insertListData", messagePackageModel.toString());
                    // The package's username and gatewayId overwrite those of every item, so each
                    // stored row belongs to the sender whatever the items held.
                    for (MessageModel messageModel : messagePackageModel.getDatas()) {
                        messageModel.setUsername(messagePackageModel.getUsername());
                        messageModel.setGatewayId(messagePackageModel.getGatewayId());
                    }
                    DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                    MessageModelDao messageModelDao = daoSession.getMessageModelDao();
                    if (messageModelDao != null){
                        // All items are written in one transaction, so either all of them are
                        // stored or none are.
                        messageModelDao.insertOrReplaceInTx(messagePackageModel.getDatas());
                        callback.invoke(null, "操作成功");
                    } else {
                        callback.invoke("数据库操作失败，请重试", null);
                    }

                }

                @Override
                public void handleError(String errMessage) {
                    callback.invoke(errMessage, null);
                }
            }, OperateType.InsertList);
        } catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void queryData(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    try {
                        MessageQueryModel messageQueryModel = (MessageQueryModel) data.t;
                        // Username and gatewayId are required and limit may not be 0, while offset
                        // 0 is allowed. For example limit 20 with offset 40 returns the 41st to
                        // 60th newest rows.
                        if (messageQueryModel == null || TextUtils.isEmpty(messageQueryModel.getUsername()) || TextUtils.isEmpty(messageQueryModel.getGatewayId()) || messageQueryModel.getLimit() == 0) {
                            callback.invoke("参数有误，请检查参数格式", null);
                            return;
                        }
                        DaoSession daoSession = IdtrustDaoManager.getDaoSession();

                        List<MessageModel> list;
                        // A logType of 0 drops the LOG_TYPE filter and returns every log type; any
                        // other value restricts the page to that type.
                        if (TextUtils.isEmpty(""+messageQueryModel.getLogType()) || messageQueryModel.getLogType() == 0){
                            // queryRaw appends this clause to the entity's select; every argument
                            // is bound as a string, including LIMIT and OFFSET.
                            list =  daoSession.queryRaw(MessageModel.class,
                                    " where USERNAME = ? and GATEWAY_ID = ? ORDER BY TIMESTAMP desc LIMIT ? OFFSET ?",
                                    "" + messageQueryModel.getUsername(), "" + messageQueryModel.getGatewayId(), "" + messageQueryModel.getLimit(), "" + messageQueryModel.getOffset());


                        }else {
                            list = daoSession.queryRaw(MessageModel.class,
                                    " where USERNAME = ? and GATEWAY_ID = ? and LOG_TYPE = ? ORDER BY TIMESTAMP desc LIMIT ? OFFSET ?",
                                    "" + messageQueryModel.getUsername(), "" + messageQueryModel.getGatewayId(), "" + messageQueryModel.getLogType(), "" + messageQueryModel.getLimit(), "" + messageQueryModel.getOffset());

                        }

                        // A null or empty result is sent as "[]", so a successful reply is always
                        // a JSON array.
                        callback.invoke(null, CollectionUtils.isNotEmpty(list) ? new Gson().toJson(list) : new Gson().toJson(new ArrayList()));
                    } catch (Exception e){

                    }
                }

                @Override
                public void handleError(String errMessage) {
                    Log.i(ModuleName, "queryData error: " + errMessage);
                    if (callback != null) {
                        callback.invoke(errMessage, null);
                    }
                }
            }, OperateType.Query);
        } catch (RuntimeException e){
            e.printStackTrace();
        }


    }

    @ReactMethod
    public void queryOnlineDevice(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    try {
                        MessageQueryModel messageQueryModel = (MessageQueryModel) data.t;
                        if (messageQueryModel == null || TextUtils.isEmpty(messageQueryModel.getUsername()) || TextUtils.isEmpty(messageQueryModel.getGatewayId()) || messageQueryModel.getLimit() == 0) {
                            callback.invoke("参数有误，请检查参数格式", null);
                            return;
                        }
                        DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                        Log.e("query params", "" + messageQueryModel.toString());
                        Log.e("query", "" + messageQueryModel.getLogType());

                        // Same input rules as queryData, but LOG_TYPE and EVENT_TYPE are always
                        // filtered with no 0 shortcut, so a logType of 0 matches only rows stored
                        // with 0.
                        List<MessageModel> list = daoSession.queryRaw(MessageModel.class,
                                " where USERNAME = ? and GATEWAY_ID = ? and LOG_TYPE = ? and EVENT_TYPE = ? ORDER BY TIMESTAMP desc LIMIT ? OFFSET ?",
                                "" + messageQueryModel.getUsername(), "" + messageQueryModel.getGatewayId(),"" + messageQueryModel.getLogType(), "" + messageQueryModel.getEventType(),"" + messageQueryModel.getLimit(), "" + messageQueryModel.getOffset());

                      if (CollectionUtils.isNotEmpty(list)){
                          Log.e("queryAll size", "" + list.size());
                          Log.e("queryAll data", "" + list.toString());
                      }


                        callback.invoke(null, CollectionUtils.isNotEmpty(list) ? new Gson().toJson(list) : new Gson().toJson(new ArrayList()));
                    } catch (Exception e){

                    }
                }

                @Override
                public void handleError(String errMessage) {
                    Log.i(ModuleName, "queryData error: " + errMessage);
                    if (callback != null) {
                        callback.invoke(errMessage, null);
                    }
                }
            }, OperateType.Query);
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void updateData(String params, Callback callback) {
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    MessageModel messageModel = (MessageModel) data.t;

                    DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                    // update writes the record by its key, so the parsed model must carry the key
                    // of an existing row.
                    daoSession.update(messageModel);
                    callback.invoke(null, "操作成功");
                }

                @Override
                public void handleError(String errMessage) {
                    callback.invoke(errMessage, null);
                }
            }, OperateType.Update);
        } catch (RuntimeException e){
            e.printStackTrace();
            callback.invoke("数据库操作失败，请重试", null);
        }
    }

    @ReactMethod
    public void updateDataByUseridAndIp(String params, Callback callback) {
        Log.i(ModuleName, "" + params);
        try {
            checkParams(params, new OperateCallback() {
                @Override
                public void handle(ParamsTransform data) {
                    // Each input item acts as a selector plus a value: only its userId, ip and
                    // logType are read.
                    List<MessageModel> messageModel = (List<MessageModel>) data.t;

                    DaoSession daoSession = IdtrustDaoManager.getDaoSession();
                    // An empty array skips all database work but still answers success.
                    if (messageModel!=null && messageModel.size() > 0){
                        List<MessageModel> messageModelList = new ArrayList<>();
                        for (MessageModel m : messageModel){
                            // 查询
                            QueryBuilder<MessageModel> qb = daoSession.queryBuilder(MessageModel.class);
                            qb.where(
                                    MessageModelDao.Properties.UserId.eq(m.getUserId()),
                                    MessageModelDao.Properties.Ip.eq(m.getIp())
                            );
                            List<MessageModel> messageModelList1 = qb.list();
                            if (messageModelList1 != null){
                                for (MessageModel mm : messageModelList1){
                                    mm.setLogType(m.getLogType());
                                }
                                messageModelList.addAll(messageModelList1);
                            }
                        }

                        Log.i("updateDataByUseridAndIp", messageModelList.toString());
                        // The collected rows are written back together in one transaction.
                        daoSession.getMessageModelDao().updateInTx(messageModelList);
                    }

                    callback.invoke(null, "操作成功");
                }

                @Override
                public void handleError(String errMessage) {
                    callback.invoke(errMessage, null);
                }
            }, OperateType.UpdateList);
        } catch (RuntimeException e){
            e.printStackTrace();
            callback.invoke("数据库操作失败，请重试", null);
        } catch (Exception e){
            e.printStackTrace();
            callback.invoke("数据库操作失败，请重试", null);
        }
    }
}
