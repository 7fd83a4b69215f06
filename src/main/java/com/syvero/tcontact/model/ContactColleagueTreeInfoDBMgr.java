/*
 * Stores organisation tree nodes and reads them back joined with department or staff rows, to fill
 * lists of ColleagueBodyBean. Writes go through the DBAccess for the tree entity. Reads bypass it
 * and run raw SQL on the session's database, so they depend only on mSession. Each read binds its
 * values as arguments and walks the cursor with one of two mappers, whose column order must match
 * the SELECT list, then closes the cursor in finally. parseIdList, placeholders and bindArgs work
 * together to turn a comma-separated tree id string into an IN clause with one bound argument per
 * id.
 */
package com.syvero.tcontact.model;

import android.database.Cursor;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.ContactColleagueTreeInfo;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class ContactColleagueTreeInfoDBMgr implements BaseDBMgr{

    private static volatile ContactColleagueTreeInfoDBMgr mInstance = null;

    private DaoSession mSession;
    /**
     * Only the two add methods use mAccess; the queries use mSession. destory nulls mAccess but
     * not mSession, so on an instance already held it stops writes but not reads.
     */
    private DBAccess<ContactColleagueTreeInfo, Long> mAccess;

    private ContactColleagueTreeInfoDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getContactColleagueTreeInfoDao());
        }
    }

    public static ContactColleagueTreeInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ContactColleagueTreeInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ContactColleagueTreeInfoDBMgr();
                    DBManager.getInstance().addCache(ContactColleagueTreeInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    public void addColleagueTreeInfo(ContactColleagueTreeInfo contactColleagueTreeInfo){
        if (mAccess != null) {
            mAccess.insertOrReplace(contactColleagueTreeInfo);
        }
    }

    public void addColleagueTreeInfoList(List<ContactColleagueTreeInfo> contactColleagueTreeInfoList){
        if (mAccess != null) {
            mAccess.insertOrReplaceInTx(contactColleagueTreeInfoList);
        }
    }

    /**
     * Returns null only when no session exists. On a query error the exception is printed, and the
     * rows already mapped are returned, often an empty list.
     */
    public List<ColleagueBodyBean> getColleagueTreeDepartInfoList(String parentId, String treeid){
        List<ColleagueBodyBean> result =null;
        if (mSession!=null){
            Cursor cursor = null;
            result = new ArrayList<>();
            try {
                List<String> treeIds = parseIdList(treeid);
                // The parent id test sits in the ON clause, but t.STATUS=? in WHERE removes rows
                // that found no joined department (their status is NULL), so in effect only nodes
                // under parentId come back. group by NODE_ID keeps one row per node. If treeid
                // yields no ids the clause reads "in ()", which SQLite treats as false, so the
                // result is empty.
                String sql = "select f.NODE_TYPE, f.NODE_ID, f.PARENT_ID,t.NAME from contact_colleague_tree_info f left join contact_colleague_depart_info t on f.NODE_ID=t.SOURCE_DEPART_ID and f.PARENT_ID= ? where f.STATUS=?and f.NODE_TYPE=? and t.STATUS=? and f.TREE_ID in ("+placeholders(treeIds.size())+")" + " group by  f.NODE_ID order by f.ORDER_VALUE asc";
                // The arguments must follow the order of the ? marks: parent id, node status "1",
                // node type, department status "1", then the tree ids. String.valueOf turns a null
                // parentId into "null" rather than binding NULL. Example: treeid "'a', 'b'" ends
                // the SQL with "in (?,?)" and binds [parentId,"1",type,"1","a","b"].
                cursor = mSession.getDatabase().rawQuery(sql, bindArgs(new String[]{String.valueOf(parentId),"1",ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART_NODE,"1"}, treeIds));
                // moveToFirst is false on an empty result, so the do-while never maps a row from
                // an empty cursor.
                if (cursor.moveToFirst()){
                    do {
                        ColleagueBodyBean item = cursorToColleagueDepartBodyBean(cursor);
                        result.add(item);
                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public List<ColleagueBodyBean> getColleagueTreeStaffInfoList(String parentId, String treeid){
        List<ColleagueBodyBean> result =null;
        if (mSession!=null){
            Cursor cursor = null;
            result = new ArrayList<>();
            try {
                List<String> treeIds = parseIdList(treeid);
                // Has the same shape as the department query, but joins staff rows on STAFF_ID and
                // selects nine columns, in the order cursorToColleagueStaffBodyBean reads them by
                // index.
                String sql = "select f.NODE_TYPE, f.NODE_ID, f.PARENT_ID, t.AVATAR,t.EMAIL,t.NAME,t.TEL,t.TMAIL,t.TCARD from contact_colleague_tree_info f left join contact_colleague_staff_info t on f.NODE_ID=t.STAFF_ID and f.PARENT_ID= ? where f.STATUS=?and f.NODE_TYPE=? and t.STATUS=? and f.TREE_ID in ("+placeholders(treeIds.size())+" )" + " group by  f.NODE_ID order by f.ORDER_VALUE asc";
                cursor = mSession.getDatabase().rawQuery(sql, bindArgs(new String[]{String.valueOf(parentId),"1",ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF_NODE,"1"}, treeIds));
                if (cursor.moveToFirst()){
                    do {
                        ColleagueBodyBean item = cursorToColleagueStaffBodyBean(cursor);
                        result.add(item);
                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 查询组织圈 某个人下所有的员工信息
     * @param searchKey
     * @param useId
     */
    public List<ColleagueBodyBean> getSearchStaffInfo(String searchKey, String useId){

        List<ColleagueBodyBean> result =null;
        if (mSession!=null){
            Cursor cursor = null;
            result = new ArrayList<>();
            try {
                // The tree ids come from a subquery on contact_org_group_info for the given user,
                // so no id list is parsed here. NAME matches anywhere in the text, while TMAIL
                // matches only as a prefix.
                String sql = "select f.NODE_TYPE, f.NODE_ID, f.PARENT_ID, t.AVATAR,t.EMAIL,t.NAME,t.TEL,t.TMAIL,t.TCARD  from contact_colleague_tree_info f " +
                        " left join contact_colleague_staff_info t on  f.NODE_ID=t.STAFF_ID "+
                        " where  f.TREE_ID in( select g.TREE_ID from contact_org_group_info g where g.USER_ID=?) and f.STATUS=? and f.NODE_TYPE=? and t.STATUS=? and (t.NAME like ? or t.TMAIL like ?)"+
                " group by  f.NODE_ID order by f.ORDER_VALUE asc";
                // Binds six values in order of the ? marks: user id, "1", staff node type, "1",
                // the name pattern and the tmail pattern. Example: searchKey "li" binds "%li%" for
                // NAME and "li%" for TMAIL.
                cursor = mSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(useId),"1",ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF_NODE,"1","%"+searchKey+"%",searchKey+"%"});
                if (cursor.moveToFirst()){
                    do {
                        ColleagueBodyBean item = cursorToColleagueStaffBodyBean(cursor);
                        result.add(item);
                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 查询组织圈 人下所有的员工信息
     * @param searchKey
     */
    public List<ColleagueBodyBean> getSearchStaffInfoAll(String searchKey){

        List<ColleagueBodyBean> result =null;
        if (mSession!=null){
            Cursor cursor = null;
            result = new ArrayList<>();
            try {
                // Unlike getSearchStaffInfo, the subquery takes the tree ids of every row in
                // contact_org_group_info, whatever the user.
                String sql = "select f.NODE_TYPE, f.NODE_ID, f.PARENT_ID, t.AVATAR,t.EMAIL,t.NAME,t.TEL,t.TMAIL,t.TCARD  from contact_colleague_tree_info f " +
                        " left join contact_colleague_staff_info t on  f.NODE_ID=t.STAFF_ID "+
                        " where  f.TREE_ID in( select g.TREE_ID from contact_org_group_info g ) and f.STATUS=? and f.NODE_TYPE=? and t.STATUS=? and (t.NAME like ? or t.TMAIL like ?)"+
                        " group by  f.NODE_ID order by f.ORDER_VALUE asc";
                cursor = mSession.getDatabase().rawQuery(sql, new String[]{"1",ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF_NODE,"1","%"+searchKey+"%",searchKey+"%"});
                if (cursor.moveToFirst()){
                    do {
                        ColleagueBodyBean item = cursorToColleagueStaffBodyBean(cursor);
                        result.add(item);
                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }



    /**
     * Reads columns by position 0 to 8, so reordering the SELECT list in a staff query shifts
     * fields without any error. Column 6, TEL, goes into phone.
     */
    private ColleagueBodyBean cursorToColleagueStaffBodyBean(Cursor cursor) {
        if (cursor!=null){
            ColleagueBodyBean bean = new ColleagueBodyBean();
            bean.setNodeType(cursor.getString(0));
            bean.setNodeId(cursor.getString(1));
            bean.setParentId(cursor.getString(2));
            bean.setAvatar(cursor.getString(3));
            bean.setEmail(cursor.getString(4));
            bean.setName(cursor.getString(5));
            bean.setPhone(cursor.getString(6));
            bean.setTmail(cursor.getString(7));
            bean.setTcard(cursor.getString(8));
            return bean;
        }
        return null;
    }

    /**
     * Splits on commas, trims each part, strips one matching pair of single or double quotes, and
     * drops parts that end up empty. Example: " 'a', \"b\",,'' " gives [a, b], because the empty
     * part and the bare '' both become empty. A null input gives an empty list, and a lone ' is
     * shorter than two characters, so it is kept as is.
     */
    private static List<String> parseIdList(String ids) {
        List<String> values = new ArrayList<>();
        if (ids == null) {
            return values;
        }
        for (String part : ids.split(",")) {
            String value = part.trim();
            if (value.length() >= 2 && ((value.startsWith("'") && value.endsWith("'"))
                    || (value.startsWith("\"") && value.endsWith("\"")))) {
                value = value.substring(1, value.length() - 1);
            }
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Joins count question marks with commas. For example, 3 gives "?,?,?" and 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * Copies the fixed arguments first and the extras after them, so the extras must line up with
     * the trailing placeholders in the SQL.
     */
    private static String[] bindArgs(String[] fixedArgs, List<String> extraArgs) {
        String[] args = new String[fixedArgs.length + extraArgs.size()];
        System.arraycopy(fixedArgs, 0, args, 0, fixedArgs.length);
        for (int i = 0; i < extraArgs.size(); i++) {
            args[fixedArgs.length + i] = extraArgs.get(i);
        }
        return args;
    }

    /**
     * Reads only the four columns the department query selects; it sets nothing else on the bean.
     */
    private ColleagueBodyBean cursorToColleagueDepartBodyBean(Cursor cursor) {
        if (cursor!=null){
            ColleagueBodyBean bean = new ColleagueBodyBean();
            bean.setNodeType(cursor.getString(0));
            bean.setNodeId(cursor.getString(1));
            bean.setParentId(cursor.getString(2));
            bean.setName(cursor.getString(3));
            return bean;
        }
        return null;
    }



    @Override
    public void destory() {
        mInstance = null;
        mAccess = null;
    }
}
