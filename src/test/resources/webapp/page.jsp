<%@ page extends="com.dallatec.utils.web.PageBase"
    import="java.util.Arrays,java.util.List,com.dallatec.utils.dataaccess.DataAccess,com.dallatec.utils.web.User" %><%!
protected User checkLogin(HttpServletRequest request) {
  return null;
}

protected List<String> getExtraStyleSheets(HttpServletRequest request, HttpServletResponse response) {
  return Arrays.asList("main.css", "[ie6]x.css");
}

protected List<String> getExtraScripts(HttpServletRequest request, HttpServletResponse response) {
  return Arrays.asList("/extra.js");
}

protected boolean pageInit(HttpServletRequest request, HttpServletResponse response, HttpSession session, DataAccess da) {
  return request.getParameter("stop") == null;
}
%><p>body</p>
