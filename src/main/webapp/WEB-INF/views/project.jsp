<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<html>
<head><title>LED-Promotion: Projekt</title></head>
<body>
<h1>Projekt</h1>
<form:form modelAttribute="registration" action="${flowExecutionUrl}">
	<p>Projektname <form:input path="project.projectName"/></p>
	<p>Kunde <form:input path="project.customerName"/></p>
	<p>Anwendung <form:input path="project.typeOfApp"/></p>
	<p>Standort <form:input path="project.projectLocation"/></p>
	<p>Start (yyyy-MM-dd) <form:input path="project.startDate"/></p>
	<p>Budget <form:input path="project.budget"/></p>
	<p>Beschreibung <form:textarea path="project.projectDescription"/></p>
	<form:errors path="*"/>
	<p><button name="_eventId_next">Weiter</button></p>
</form:form>
<h2>Dateien</h2>
<form method="post" action="${pageContext.request.contextPath}/rest/upload" enctype="multipart/form-data">
	<input type="file" name="file"/>
	<button>Hochladen</button>
</form>
</body>
</html>
